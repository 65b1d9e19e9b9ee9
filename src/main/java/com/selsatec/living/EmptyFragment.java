/*
 * A BaseFragment that only shows the fragment_empty layout; its data and observer hooks do
 * nothing.
 */
package com.selsatec.living;

import com.galmeto.base.BaseFragment;

public class EmptyFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void observeLiveData() {

    }
}
