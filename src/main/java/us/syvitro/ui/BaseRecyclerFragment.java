/*
 * Base for fragments that build their UI in two steps. onCreateView inflates the subclass's
 * layout, stores it in rootView and passes it to bindViews. onActivityCreated later casts the host
 * to AppCompatActivity, stores it and hands it to onActivityReady. Views are bound before the
 * activity field is set, so bindViews cannot use activity.
 */
package us.syvitro.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates the subclass's layout and binds its views, then hands the host activity to
 * onActivityReady once it is created.
 */
public abstract class BaseRecyclerFragment extends Fragment {
    protected View rootView;
    protected AppCompatActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateView(inflater, container);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Precondition: the host must extend AppCompatActivity, or this cast throws
        // ClassCastException.
        activity = (AppCompatActivity) getActivity();
        onActivityReady(activity);
    }

    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews(View view);

    protected void onActivityReady(AppCompatActivity activity) {
    }
}
