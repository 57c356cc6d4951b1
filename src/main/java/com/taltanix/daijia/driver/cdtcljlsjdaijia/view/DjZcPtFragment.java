/*
 * Fragment with no behaviour of its own, whose onCreateView only delegates to the base Fragment
 * implementation, so the view comes from that default.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DjZcPtFragment extends Fragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
