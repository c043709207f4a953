/*
 * Shows the user's loyalty points and opens the contest and point-redemption web pages. A
 * LoyaltyPresenter is requested to fetch the points when the view is created. It reports back
 * through the LoyaltyView callbacks, which toggle the progress bar and replace the placeholder
 * zero with the fetched value. The presenter is attached through the nucleus RequiresPresenter
 * annotation.
 */
package cyvatix.main.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.ui.mvp.presenter.LoyaltyPresenter;
import cyvatix.main.ui.mvp.view.LoyaltyView;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(LoyaltyPresenter.class)
public class UserLoyaltyFragment extends BaseFragment<LoyaltyPresenter> implements LoyaltyView {

    private final static String URL_CONTEST = "http://www.food-app.example/diagonismos";
    private final static String URL_REDEEM_POINTS = "http://www.food-app.example/loyalty";

    @BindView(R.id.button_show_contest)
    Button mShowContest;
    @BindView(R.id.button_redeem_points)
    Button mRedeemPoints;
    @BindView(R.id.user_loyalty_progress)
    ProgressBar mProgress;
    @BindView(R.id.champions_loyalty)
    TextView mChampionsLoyaltyText;

    public static UserLoyaltyFragment newInstance() {
        // The arguments Bundle is empty; callers pass no parameters.
        Bundle args = new Bundle(1);
        UserLoyaltyFragment f = new UserLoyaltyFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request is issued on every view creation, so a recreated view fetches the points
        // again.
        getPresenter().reuestUserPoints();
        return inflater.inflate(R.layout.fragment_user_loyalty, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shows zero until the presenter delivers the real count.
        setPoints(0);

        mRedeemPoints.setOnClickListener(v -> openBrowser(URL_REDEEM_POINTS));
        mShowContest.setOnClickListener(v -> openBrowser(URL_CONTEST));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void openBrowser(String uri) {
        // Uses an implicit view intent, so any installed app that handles the link opens it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Override
    public void onProgressChanged(boolean showProgress) {
        mProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUserPointsSuccess(int points) {
        // For example, 120 points is shown as the text "120".
        setPoints(points);
    }

    @Override
    public void onUserPointsError(Throwable e) {
    }

    private void setPoints(int points) {
        mChampionsLoyaltyText.setText(String.valueOf(points));
    }

}
