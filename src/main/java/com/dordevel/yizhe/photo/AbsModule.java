/*
 * Abstract support-library Fragment with no state or code of its own; subclasses must implement
 * all four abstract methods, onActivityResult included.
 */
package com.dordevel.yizhe.photo;

import android.content.Intent;
import android.support.v4.app.Fragment;

public abstract class AbsModule extends Fragment {

	public abstract void setMode(int m);


	@Override
	public abstract void onActivityResult(int requestCode, int resultCode,  Intent data);

	public abstract void loadData();

	public abstract void release();

}
