/*
 * Drives the grid's automatic scrolling on a 25 ms tick and reposts itself each time. While a cell
 * is dragged, the grid scrolls 20 px toward whichever edge the finger is within three gaps of;
 * otherwise it runs a decaying fling after the finger lifts. Each tick then clamps the offset and
 * lays the grid out again.
 */
package com.dordevel.yizhe.widget.draggrid;

class DraggableGridScrollRunnable implements Runnable {

    final DraggableGridView grid;

    DraggableGridScrollRunnable(DraggableGridView view){
        grid = view;
    }

    @Override
    public void run() {
        if (grid.dragIndex != -1) {
            if (grid.touchDownY < grid.cellGap * 3 && grid.scrollOffset > 0) {
                grid.scrollOffset -= 20;
            } else if (grid.touchDownY > grid.getBottom() - grid.getTop() - grid.cellGap * 3 && grid.scrollOffset < grid.getMaxScroll()) {
                grid.scrollOffset += 20;
            }
        } else if (grid.scrollVelocity != 0 && !grid.touchActive) {
            grid.scrollOffset += grid.scrollVelocity;
            // The fling decays by 10% per tick: a velocity of 10 drops below 0.25 and stops after
            // 36 ticks, about 0.9 s.
            grid.scrollVelocity *= 0.9;
            if (Math.abs(grid.scrollVelocity) < 0.25) {
                grid.scrollVelocity = 0;
            }
        }

        grid.clampScroll();
        grid.onLayout(true, grid.getLeft(), grid.getTop(), grid.getRight(),
                grid.getBottom());
        grid.handler.postDelayed(this, 25);

    }

}
