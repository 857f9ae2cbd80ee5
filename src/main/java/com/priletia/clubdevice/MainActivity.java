package com.priletia.clubdevice;

/**
 * The hub activity that TutorialActivity, SignupActivity and LoginActivity start; BaseActivity
 * does all its work.
 */
public class MainActivity extends BaseActivity {
}
