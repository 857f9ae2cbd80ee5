package com.priletia.clubdevice;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

/**
 * Callbacks a hosting activity forwards to the fragment it is showing. The return value of
 * onBackPressed tells the host whether the fragment consumed the back press.
 */
public interface IFragment {

	// 타이틀 버튼 클릭 여부.
	public abstract void onClickTitleButton(int viewId);

	// 타이틀 버튼 터치 여부.
	public abstract void onTouchTitleButton(int viewId);

	// 메뉴 버튼 클릭 여부.
	public abstract void onClickMenuButton(int viewId);

	// 화면 새로고침.
	public abstract void onRefresh(int buttonIndex);

	// Fragment가 다시 보여지면 호출.
	public abstract void onFragmentResume(boolean isBtnClick);

	// Keyboard Accessory 버튼 클릭.
	public abstract void onClickKeyboardAccAccessoryButton(int viewId);

	// Dialog positive click.
	public void onDialogPositiveClick(DialogFragment dialog, int type,
			String data);

	// Dialog negative click.
	public void onDialogNegativeClick(DialogFragment dialog, int type,
			String data);

	// Select data.
	public void onDialogSelect(DialogFragment dialog, int type, String select);

	// Fragment activity result.
	public void onFragmentActivityResult(int requestCode, int resultCode,
			Intent data);

	// 백 버튼.
	public boolean onBackPressed();
}
