/*
 * Base fragment that keeps the host activity as a Context from onCreate onward and offers short
 * toasts from a string or from a string resource id.
 */
package com.galmera.meijing.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/** Base of the main tabs; the fragment twin of activity.BaseActivity. */
public class BaseFragment extends Fragment {

	protected Context baseContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set only in onCreate, so showToast called before the fragment is created would pass a
		// null context.
		baseContext = getActivity();
	}

	protected void showToast(String text) {
		Toast.makeText(baseContext, text, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(int textId) {
		Toast.makeText(baseContext, getString(textId), Toast.LENGTH_SHORT).show();
	}
}
