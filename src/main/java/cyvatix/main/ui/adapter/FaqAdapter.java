/*
 * Shows a fixed list of nine frequently asked questions, each row pairing a question title with
 * its answer text. The constructor reads both sets of strings from resources into two parallel
 * lists, so the question at an index belongs with the answer at the same index. The overridden
 * hooks inflate list_faq rows and let each Holder fill its title and description from the two
 * lists at the row's position.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends BaseRecyclerViewAdapter {

  /**
   * Static, so all instances share one value, which each new constructor call replaces.
   */
  private static Context mContext;
  /**
   * Parallel to the answers list: entry i here is the question for answer i, and both are filled
   * only once, in the constructor.
   */
  List<String> mQuestionsList = new ArrayList<>();
  List<String> mAnwersList = new ArrayList<>();

  public FaqAdapter(Context context) {
    mContext = context;
    // The lists must be filled here, because getBaseItemCount and bind read them and would
    // otherwise see zero entries.
    initList(context);
  }

  @Override public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return new Holder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.list_faq, parent, false));
  }

  @Override public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((Holder) holder).bind(position);
  }

  /**
   * Adds the nine questions, then the nine answers, in the same order, so both lists end with nine
   * entries and matching indices; adding or removing a pair means editing both blocks at the same
   * place.
   */
  private void initList(Context context) {
    mQuestionsList.add(context.getString(R.string.question_1).toString());
    mQuestionsList.add(context.getString(R.string.question_2).toString());
    mQuestionsList.add(context.getString(R.string.question_3).toString());
    mQuestionsList.add(context.getString(R.string.question_4).toString());
    mQuestionsList.add(context.getString(R.string.question_5).toString());
    mQuestionsList.add(context.getString(R.string.question_6).toString());
    mQuestionsList.add(context.getString(R.string.question_7).toString());
    mQuestionsList.add(context.getString(R.string.question_8).toString());
    mQuestionsList.add(context.getString(R.string.question_9).toString());

    mAnwersList.add(context.getString(R.string.answer_1).toString());
    mAnwersList.add(context.getString(R.string.answer_2).toString());
    mAnwersList.add(context.getString(R.string.answer_3).toString());
    mAnwersList.add(context.getString(R.string.answer_4).toString());
    mAnwersList.add(context.getString(R.string.answer_5).toString());
    mAnwersList.add(context.getString(R.string.answer_6).toString());
    mAnwersList.add(context.getString(R.string.answer_7).toString());
    mAnwersList.add(context.getString(R.string.answer_8).toString());
    mAnwersList.add(context.getString(R.string.answer_9).toString());
  }

  /**
   * This count matches the number of question/answer pairs, so every row has data to bind.
   */
  @Override public int getBaseItemCount() {
    // With both lists filled to nine entries, this yields nine rows.
    return mAnwersList.size();
  }

  @Override public int getBaseItemViewType(int position) {
    // A single view type, so every row is created from the same list_faq layout.
    return 0;
  }

  /**
   * An inner, non-static class, so bind can read the adapter's two lists directly.
   */
  class Holder extends RecyclerView.ViewHolder {

    @BindView(R.id.faq_title)
    TextView mTitle;
    @BindView(R.id.faq_description)
    TextView mDescription;
    @BindView(R.id.faq_divider)
    ImageView mDivider;

    public Holder(View itemView) {
      super(itemView);
      // Binds the title, description and divider views from the inflated row; bind only ever
      // changes the first two.
      ButterKnife.bind(this, itemView);
    }

    void bind(int position) {
      // Positions without a question/answer pair are left empty
      if (position < 0 || position >= mAnwersList.size()) {
        return;
      }

      if (position < mAnwersList.size()) {
        mTitle.setText(mQuestionsList.get(position));
        mDescription.setText(mAnwersList.get(position));
      }
    }
  }
}
