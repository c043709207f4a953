/*
 * Fragment that shows a vertical RecyclerView of FaqAdapter rows. While started inside
 * DashBoardActivity, it sets the toolbar title, the back button and the colour. In any other host
 * it leaves the toolbar alone.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.adapter.FaqAdapter;

/**
 * Frequently asked questions with their answers, as FaqAdapter lists them from the string
 * resources.
 */
public class FaQFragment extends BaseFragment {

    /**
     * Bound to the list in fragment_faq under the id user_list_addresses, so it is usable only
     * after the view has been created and bound.
     */
    @BindView(R.id.user_list_addresses)
    RecyclerView mFaqList;

    public static FaQFragment newInstance() {
        return new FaQFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout manager and the adapter are set on every view creation, because a recreated
        // view arrives with a fresh, empty RecyclerView.
        mFaqList.setLayoutManager(new LinearLayoutManager(getContext()));
        mFaqList.setAdapter(new FaqAdapter(getContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title, back button and colour are set again on each start, because the dashboard
        // shares one toolbar with its other screens.
        if (getActivity() instanceof DashBoardActivity) {
            ((DashBoardActivity) getActivity()).setToolbarTitle(getString(R.string.drawer_faq));
            ((DashBoardActivity) getActivity()).showBackButton();
            ((DashBoardActivity) getActivity()).setToolbarColor(R.color.toolbar_green);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The back button is hidden again on stop, so the screen shown next does not keep a back
        // button it never asked for.
        if (getActivity() instanceof DashBoardActivity) {
            ((DashBoardActivity) getActivity()).hideBackButton();
        }
    }
}
