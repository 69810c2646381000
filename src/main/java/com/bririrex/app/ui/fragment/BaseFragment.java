/*
 * Loads data lazily: loadData runs only when the fragment is visible to the user, its view has
 * been created, and its content has not been built yet. Visibility changes and onCreateView both
 * call loadBaseData, so whichever happens second starts the load. LoadingPage wraps the content,
 * calls initView once in onCreateContent and then clears isFirst. setState forwards a state to the
 * loading page, which is only valid after onCreateView.
 */
package com.bririrex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bririrex.app.ui.widget.IStateful;
import com.bririrex.app.ui.widget.LoadingPage;

public abstract class BaseFragment extends Fragment implements IStateful{

	protected View contentView;
	public LoadingPage mLoadingPage;

	private boolean mIsVisible = false;

	private boolean isPrepared = false;

	private boolean isFirst = true;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			mIsVisible = true;
			onVisible();
		} else {
			mIsVisible = false;
			onInvisible();
		}
	}

	protected void onVisible() {
		loadBaseData();
	}

	protected void onInvisible() {
	}

	protected abstract void loadData();

	/**
	 * 获取要填充的布局id
	 */
	protected abstract int getContentLayoutId();

	/**
	 * 初始化控件
	 */
	protected abstract void initView();


	/**
	 * 加载数据
	 */
	public void loadBaseData() {
		// Once onCreateContent clears isFirst, only onRetry can call loadData again.
		if (mIsVisible && isPrepared && isFirst) {
			loadData();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The same LoadingPage is returned when the view is recreated, so initView is not run a
		// second time.
		if (mLoadingPage == null) {
			mLoadingPage = new LoadingPage(getContext()) {
				@Override
				protected void onCreateContent() {
					if (BaseFragment.this.isFirst) {
						BaseFragment.this.contentView = contentView;
						BaseFragment.this.initView();
						BaseFragment.this.isFirst = false;
					}
				}

				@Override
				protected void onRetry() {
					loadData();
				}

				@Override
				protected int getLayoutId() {
					return getContentLayoutId();
				}
			};
		}
		isPrepared = true;
		loadBaseData();
		return mLoadingPage;
	}

  @Override
  public void setState(int state) {
    // mLoadingPage is null until onCreateView runs, so this must be called after the view exists.
    mLoadingPage.state = state;
    mLoadingPage.showPage();
  }

}
