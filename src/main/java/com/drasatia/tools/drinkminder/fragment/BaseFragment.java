package com.drasatia.tools.drinkminder.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment基类：加载布局、绑定黄油刀，然后依次调用 initView 和 initData
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Simple name of the concrete subclass, used as its log tag.
     */
    protected String className = this.getClass().getSimpleName();

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void initData();

    /**
     * Both hooks run here, before onViewCreated, so what they set up is there for it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(requireContext().getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
