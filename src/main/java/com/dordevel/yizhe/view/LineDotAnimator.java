/*
 * Advances every dot of a LineView by one step and redraws the view. It re-posts itself after 100
 * ms while any dot is unfinished, so the final frame is still invalidated.
 */
package com.dordevel.yizhe.view;

import java.util.ArrayList;

class LineDotAnimator implements Runnable
{
	final LineView view;

	LineDotAnimator(LineView lineview)
	{
		view = lineview;
	}
	
	@Override
	public void run()
	{
		boolean flag = false; // 是否还需要绘制新的一帧
		for (ArrayList drawDotList : view.drawDotLists) {
			for (LineView.Dot dot : (ArrayList<LineView.Dot>) drawDotList) {
				dot.step();
				if (!dot.isFinished()) {
					flag = true;
				}
			}
		}
		if (flag)
		{
			view.postDelayed(this, 100L);
		}
		view.invalidate();
	}
}
