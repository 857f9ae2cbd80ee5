/*
 * Implements every SwipeListView callback with an empty body, so a listener can extend this class
 * and override only the events it handles. The one value it returns keeps each item in the list's
 * default swipe mode.
 */
package com.priletia.clubdevice.custom.swipelistview;

/**
 * SwipeListViewListener with empty callbacks, so a listener overrides only the ones it needs.
 */
public class BaseSwipeListViewListener implements SwipeListViewListener {

    /**
     * A subclass that overrides none of these still receives every event; each call simply returns
     * and changes nothing in the list.
     */
    @Override
    public void onChoiceChanged(int position, boolean selected) {
    }

    @Override
    public void onChoiceEnded() {
    }

    @Override
    public void onChoiceStarted() {
    }

    @Override
    public void onClickBackView(int position) {
    }

    @Override
    public void onClickFrontView(int position) {
    }

    @Override
    public void onClosed(int position, boolean fromRight) {
    }

    @Override
    public void onDismiss(int[] reverseSortedPositions) {
    }

    @Override
    public void onFirstListItem() {
    }

    @Override
    public void onLastListItem() {
    }

    @Override
    public void onListChanged() {
    }

    @Override
    public void onMove(int position, float x) {
    }

    @Override
    public void onOpened(int position, boolean toRight) {
    }

    @Override
    public void onStartClose(int position, boolean right) {
    }

    @Override
    public void onStartOpen(int position, int action, boolean right) {
    }

    /**
     * SWIPE_MODE_DEFAULT keeps the list's own swipe mode for the item.
     */
    @Override
    public int onChangeSwipeMode(int position) {
        return SwipeListView.SWIPE_MODE_DEFAULT;
    }
}
