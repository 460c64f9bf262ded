package com.alvivik.anticollision.ui.customview.dialog;

/**
 * Shows or hides a FloatingActionButton, either at a given x/y point or at its default place.
 */
public interface AnimatedFab {

    /**
     * 在指定位置显示FloatingActionButton
     *
     * @param pvX x轴的位置
     * @param pvY y轴的位置
     */
    void show(float pvX, float pvY);

    /**
     * 显示FloatingActionButton
     */
    void show();

    /**
     * 隐藏FloatingActionButton
     */
    void hide();
}
