/*
 * Game-center screen. It inflates an empty container and fills it with the content view of a
 * MainGameViewHolder built from it.
 */
package com.albetix.phone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.albetix.phone.R;
import com.albetix.phone.views.MainGameViewHolder;

/**
 * 游戏中心
 */
public class VideoGameFragment extends Fragment {

    private ViewGroup root;

    private void initView() {
        // The holder gets root only as a parent for its views and doesn't attach itself.
        MainGameViewHolder gameViewHolder = new MainGameViewHolder(getContext(), root);
        View mContentView = gameViewHolder.getContentView();
        // The holder's view is therefore added to root by hand.
        root.addView(mContentView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.fragment_videogame, container, false);
        initView();
        return root;
    }
}
