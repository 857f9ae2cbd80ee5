package com.priletia.clubdevice.custom.swipelistview;

/**
 * Callbacks from the swipe list view. Positions are list indexes. The boolean on each open or
 * close callback tells the swipe direction. onDismiss receives positions in reverse sorted order.
 * onChangeSwipeMode lets the listener return a swipe mode for a single item.
 */
public interface SwipeListViewListener {

    /**
     * 列表项选择状态改变
     * @param position 位置
     * @param selected 是否选中
     */
    public void onChoiceChanged(int position, boolean selected);

    /**
     * 结束选择列表项
     */
    public void onChoiceEnded();

    /**
     * 开始选择列表项
     */
    public void onChoiceStarted();

    /**
     * 点击列表项背面视图
     * @param position 位置
     */
    public void onClickBackView(int position);

    /**
     * 点击列表项前面视图
     * @param position 位置
     */
    public void onClickFrontView(int position);

    /**
     * 关闭列表项
     * @param position 位置
     * @param fromRight 从右关闭
     */
    public void onClosed(int position, boolean fromRight);

    /**
     * 消除列表项
     * @param reverseSortedPositions 位置
     */
    public void onDismiss(int[] reverseSortedPositions);

    /**
     * 列表第一项
     */
    public void onFirstListItem();

    /**
     * 列表最后一项
     */
    public void onLastListItem();

    /**
     * 列表改变
     */
    public void onListChanged();

    /**
     * 移动列表项
     * @param position 位置
     * @param x 方向
     */
    public void onMove(int position, float x);

    /**
     * 打开列表项
     * @param position 位置
     * @param toRight 向右打开
     */
    public void onOpened(int position, boolean toRight);

    /**
     * 开始关闭列表项
     * @param position 位置
     * @param right 向右
     */
    public void onStartClose(int position, boolean right);

    /**
     * 开始打开列表项
     * @param position 位置
     * @param action 移动方向
     * @param right 向右
     */
    public void onStartOpen(int position, int action, boolean right);


    /**
     * 改变模式
     * @param position 位置
     */
    public int onChangeSwipeMode(int position);
}
