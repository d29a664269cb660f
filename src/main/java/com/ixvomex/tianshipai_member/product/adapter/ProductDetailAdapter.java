/*
 * Renders a product detail screen as a RecyclerView of exactly three fixed rows: a header with an
 * image carousel, status and terms; a row with two navigation entries and an HTML description; and
 * a comment row whose data is fetched while binding. Each row's view type equals its position, so
 * creating and binding a holder both branch on the same values 0, 1 and 2. All displayed data
 * comes from the ProductDetailModel given at construction. The context must be a
 * ProductDetailActivity, which is used for back navigation and for building the presenters. Taps
 * on the entries check connectivity first, then start other activities, passing ids from the
 * model.
 */
package com.ixvomex.tianshipai_member.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.commentpreview.activity.CommentPreviewActivity;
import com.ixvomex.tianshipai_member.product.activity.ProductDetailActivity;
import com.ixvomex.tianshipai_member.product.activity.RGJLActivity;
import com.ixvomex.tianshipai_member.product.activity.SHDZActivity;
import com.ixvomex.tianshipai_member.product.model.ProductDetailCalendarModel;
import com.ixvomex.tianshipai_member.product.model.ProductDetailCommentModel;
import com.ixvomex.tianshipai_member.product.model.ProductDetailModel;
import com.ixvomex.tianshipai_member.product.presenter.ProductDetailCalendarPresenter;
import com.ixvomex.tianshipai_member.product.view.DrawCreditView;
import com.ixvomex.tianshipai_member.utils.CommonUtils;
import com.ixvomex.tianshipai_member.utils.DateUtils;
import com.ixvomex.tianshipai_member.utils.ImagePathUtils;
import com.ixvomex.tianshipai_member.utils.NetUtil;
import com.ixvomex.tianshipai_member.utils.ScaleUtils;
import com.ixvomex.tianshipai_member.utils.ToastUtils;
import com.ixvomex.tianshipai_member.view.SelectItemView;
import com.ixvomex.tianshipai_member.view.viewflow.ViewFlow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ProductDetailAdapter";
    /**
     * These constants double as row positions, because getItemViewType returns the position
     * itself: 0 is the header, 1 the middle row and 2 the comment row. Reordering rows means
     * changing these values, getItemCount and both switches together.
     */
    private static final int ONE_VIEW = 0;
    private static final int ITEM_VIEW = 1;
    private static final int PINGJIA_VIEW = 2;
    private List<String> imageUrlList;
    /**
     * Rebuilt from an empty buffer on every bind of the header row, so the joined city text never
     * accumulates across rebinds.
     */
    private StringBuffer mCitySb;
    /**
     * Kept as a field so the carousel's switch listener, created in the same bind, can ask it for
     * the current position whenever the page changes.
     */
    private DetailImagePagerAdapter mDetailImagePagerAdapter;
    private ProductDetailCalendarModel mProductDetailCalendarModel;

    public void setmProductDetailCalendarModel(ProductDetailCalendarModel productDetailCalendarModel) {
        this.mProductDetailCalendarModel = productDetailCalendarModel;
    }

    private Context mContext;
    private ProductDetailActivity mActivity;
    private ProductDetailModel mProductDetailModel;

    /**
     * The context is cast to ProductDetailActivity, so this adapter can only be built from that
     * activity; any other Context throws ClassCastException here. The activity reference is needed
     * for onBackPressed and as the presenter's constructor argument.
     */
    public ProductDetailAdapter(Context context, ProductDetailModel productDetailModel) {
        mContext = context;
        mActivity = (ProductDetailActivity) context;
        mProductDetailModel = productDetailModel;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each of the three rows its own view type. RecyclerView
        // therefore only reuses a holder for the same position, and the casts in onBindViewHolder
        // stay valid.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = null;
        // Only types 0 to 2 arrive here, because getItemCount is 3 and the type equals the
        // position. Any other type would leave both the view and the holder null.
        switch (viewType) {
            case ONE_VIEW: {
                view = inflater.inflate(R.layout.recyc_product_detail_one, parent, false);
                viewHolder = new OneViewHolder(view);
                break;
            }
            case ITEM_VIEW: {
                view = inflater.inflate(R.layout.recyc_product_detail_two_item, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            }
            case PINGJIA_VIEW: {
                view = inflater.inflate(R.layout.recyc_product_detail_pingjia, parent, false);
                viewHolder = new PingJiaViewHolder(view);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the position rather than the holder's type. The casts hold because the
        // holder for each position was created from the view type equal to that position.
        switch (position) {
            case ONE_VIEW:
                initOneView((OneViewHolder) holder, position);
                break;
            case ITEM_VIEW:
                initItemView((ItemViewHolder) holder, position);
                break;
            case PINGJIA_VIEW:
                initPingJiaView((PingJiaViewHolder) holder, position);
                break;
        }
    }

    /**
     * 初始化第一个item
     *
     * @param viewHolder
     * @param position
     */
    private void initOneView(final OneViewHolder viewHolder, int position) {
        // A new carousel adapter is built on every bind from the model's image list, with infinite
        // looping turned on so swiping wraps around.
        mDetailImagePagerAdapter = new DetailImagePagerAdapter(mContext, mProductDetailModel.getAppImgs())
                .setInfiniteLoop(true);
        viewHolder.tvTotalImgNum.setText("" + mProductDetailModel.getAppImgs().size());
        // The side buffer is set to the image count before the adapter is attached, so the
        // carousel is configured for this list's size before it starts laying out pages.
        viewHolder.vfImage.setmSideBuffer(mProductDetailModel.getAppImgs().size());
        viewHolder.vfImage.setAdapter(mDetailImagePagerAdapter);
        // Starts at a multiple of the image count with a long run of pages before it. For example,
        // 4 images give position 4000, which is a multiple of 4. With an empty list the selection
        // is 0.
        viewHolder.vfImage.setSelection(mProductDetailModel.getAppImgs().size() * 1000);
        viewHolder.vfImage.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                // The adapter's current position is zero-based, hence the +1: the third image is
                // shown as 3.
                viewHolder.tvCurrImgNum.setText("" + (mDetailImagePagerAdapter.getmCurrPosition() + 1));
            }
        });
        // 城市列表以逗号分隔
        mCitySb = new StringBuffer();
        // The address count is re-read on each pass, so the loop runs exactly once per address.
        for (int i = 0; i < mProductDetailModel.getAddresses().size(); i++) {
            mCitySb.append(mProductDetailModel.getAddresses().get(i));
            // Adds a comma after every entry except the last. For example, addresses [A, B, C]
            // produce "A,B,C", a single address has no comma, and an empty list leaves the text
            // empty.
            if (i < mProductDetailModel.getAddresses().size() && i + 1 != mProductDetailModel.getAddresses().size()) {
                mCitySb.append(",");
            }
        }
        viewHolder.tvAddresses.setText(mCitySb.toString());
        viewHolder.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back arrow hands control to the hosting activity, so the behaviour
                // is whatever its onBackPressed does.
                mActivity.onBackPressed();
            }
        });
        viewHolder.tvName.setText(mProductDetailModel.getName());
        viewHolder.tvQitoujine.setText(mProductDetailModel.getMiniMoney());
        // Status is a string code. "1", "2" and "3" each pick one label, and any other value
        // clears it. Only "3" fills the open time, parsed from an ISO date string. For the other
        // codes, tvOpenTime keeps whatever text it already had.
        String status = mProductDetailModel.getStatus();
        if ("1".equals(status)) {
            viewHolder.tvDetailStatus.setText("敬请期待");
        } else if ("2".equals(status)) {
            viewHolder.tvDetailStatus.setText("开放中");
        } else if ("3".equals(status)) {
            viewHolder.tvDetailStatus.setText("预热中");
            viewHolder.tvOpenTime.setText(DateUtils.parseISOStrDateToStr(mProductDetailModel.getOpenTime()));
        } else {
            viewHolder.tvDetailStatus.setText("");
        }
        // completePct arrives as a string. It is parsed and rounded up, so "42.1" shows 43% and
        // sets the bar to 43. A null or non-numeric value makes Double.parseDouble throw, which
        // aborts the bind.
        int prog = (int) Math.ceil(Double.parseDouble(mProductDetailModel.getCompletePct()));
        viewHolder.tvProg.setText(prog + "%");
        viewHolder.pbProg.setProgress(prog);
        // The model supplies only raw values. The labels, the % signs, the currency sign and the
        // month units are all added here, so the model strings must not include them.
        viewHolder.tvWeixiaofeibuchang.setText("未消费补偿(年化)" + mProductDetailModel.getInterest() + "%");
        viewHolder.tvXiaofeiquanyi.setText("消费权益(折扣)" + mProductDetailModel.getPurchaseAbility() + "%");
        viewHolder.tvShouxinedu.setText("商家额度￥" + mProductDetailModel.getCreditLine());
        viewHolder.tvZuidirengoujine.setText("起购金额￥" + mProductDetailModel.getMiniMoney());
        viewHolder.tvSuodingqi.setText("锁定期" + mProductDetailModel.getLockPeriod() + "个月");
        viewHolder.tvHuankuanqi.setText("退款期" + mProductDetailModel.getRepayPeriod() + "个月");
    }

    /**
     * 初始化评价部分
     *
     * @param holder
     * @param position
     */
    private void initPingJiaView(final PingJiaViewHolder holder, int position) {
        // Each bind of this row creates a new presenter and sends a new request, so a rebind, such
        // as after scrolling back, fetches the comments again. The holder is only filled inside
        // the callback.
        ProductDetailCalendarPresenter productDetailCPresenter = new ProductDetailCalendarPresenter(mActivity);
        productDetailCPresenter.setOnRequestCommentDataFinish(new ProductDetailCalendarPresenter.OnRequestCommentDataFinish() {
            @Override
            public void onFinish(final ProductDetailCommentModel commentMode) {
                // The tap handler is attached only after data arrives, because it forwards the
                // loaded score to the preview screen. A freshly created holder has no handler for
                // this entry until the response comes back.
                holder.sivXiaofeipingjia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetUtil.checkNetWork(mContext)) {
                            ToastUtils.showToast(mContext, "网络异常，请检查网络");
                        } else {
                            Intent intent = new Intent(mContext, CommentPreviewActivity.class);
                            intent.putExtra("projId", mProductDetailModel.getProjId());
                            intent.putExtra("projStageId", mProductDetailModel.getProjStageId());
                            intent.putExtra("score", commentMode.getScore());
                            mContext.startActivity(intent);
                        }
                    }
                });
                // Both the label and the bar use the raw score. The bar's maximum of 850 is set
                // once, in the holder's init.
                holder.tvNumber.setText(String.valueOf(commentMode.getScore()) + "分");
                holder.pbProgressBar.setProgress(commentMode.getScore());
                //显示分数
                int mMeasuredWidth = CommonUtils.getScreenWidth(mContext) -
                        ScaleUtils.dip2px(mContext, 60);
                // Places the score label along the bar. The track width is the screen width minus
                // ScaleUtils.dip2px(60). The score's share of 850, the bar's maximum, scales that
                // width; then dip2px(30) is added and 20 px subtracted. For example, with a 1080
                // px screen where dip2px gives 180 for 60 and 90 for 30, a score of 425 gives 0.5
                // × 900 = 450, so leftMargin = 450 + 90 − 20 = 520.
                double mProgress = commentMode.getScore() / 850.0;
                double mProgressWidth = mMeasuredWidth * mProgress;
                // This cast requires tvNumber's parent in the layout to be a LinearLayout; with
                // another parent type it throws ClassCastException.
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) holder.tvNumber.getLayoutParams();
                int mLeftMargin = ScaleUtils.dip2px(mContext, 30);
                mParams.leftMargin = (int) mProgressWidth + mLeftMargin - 20;
                holder.tvNumber.setLayoutParams(mParams);
                // At most two of the latest comments are shown, in fixed slots 1 and 2, and later
                // entries are ignored. An empty list hides both slots.
                List<ProductDetailCommentModel.LastComment> latest = commentMode.getLatest();
                if (latest.size() > 0) {
                    holder.llComment1.setVisibility(View.VISIBLE);
                    ProductDetailCommentModel.LastComment lastComment = latest.get(0);
                    ImageLoader.getInstance().displayImage(ImagePathUtils.
                            getLoaderImagePath(lastComment.getGravatar()), holder.ivUserLogo1);
                    holder.tvUserNick1.setText(lastComment.getNickname());
                    // Star values −2 to 2 map to five satisfaction labels from worst to best. Any
                    // other value sets no text, so the label keeps what it showed before.
                    if (-2 == lastComment.getStar()) {
                        holder.tvState1.setText("很不满意");
                    } else if (-1 == lastComment.getStar()) {
                        holder.tvState1.setText("不满意");
                    } else if (0 == lastComment.getStar()) {
                        holder.tvState1.setText("一般");
                    } else if (1 == lastComment.getStar()) {
                        holder.tvState1.setText("满意");
                    } else if (2 == lastComment.getStar()) {
                        holder.tvState1.setText("非常满意");
                    }
                    holder.tvCommentTime1.setText(DateUtils.parseISOStrDateToStr(lastComment.getAddtime()));
                    holder.tvContent1.setText(lastComment.getContent());
                    holder.tvShopName1.setText(lastComment.getShop());
                    List<String> images = lastComment.getImages();
                    // Up to five images are shown per comment, and a sixth or later is ignored.
                    // Slots 2 to 5 are first set to GONE, so a rebind with fewer images leaves no
                    // earlier ones visible. For example, 3 images make slots 1 to 3 visible and
                    // hide 4 and 5.
                    if (images.size() > 0) {
                        holder.hsCommentimg1.setVisibility(View.VISIBLE);
                        holder.ivCommImgOne1.setVisibility(View.VISIBLE);
                        holder.ivCommImgOne2.setVisibility(View.GONE);
                        holder.ivCommImgOne3.setVisibility(View.GONE);
                        holder.ivCommImgOne4.setVisibility(View.GONE);
                        holder.ivCommImgOne5.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(0)),
                                holder.ivCommImgOne1);
                        if (images.size() > 1) {
                            holder.ivCommImgOne2.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(1)),
                                    holder.ivCommImgOne2);
                        }
                        if (images.size() > 2) {
                            holder.ivCommImgOne3.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(2)),
                                    holder.ivCommImgOne3);
                        }
                        if (images.size() > 3) {
                            holder.ivCommImgOne4.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(3)),
                                    holder.ivCommImgOne4);
                        }
                        if (images.size() > 4) {
                            holder.ivCommImgOne5.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(4)),
                                    holder.ivCommImgOne5);
                        }
                    } else {
                        holder.hsCommentimg1.setVisibility(View.GONE);
                    }
                    // The comment's own follow-up list goes into a nested RecyclerView. It gets a
                    // new layout manager and a new PDAppendCommAdapter on every callback.
                    holder.recycViewComment1.setLayoutManager(new LinearLayoutManager(mContext));
                    holder.recycViewComment1.setAdapter(new PDAppendCommAdapter(mContext, lastComment.getComments()));
                    // The second slot repeats the first slot's logic field by field, so any change
                    // to one block has to be copied to the other.
                    if (latest.size() > 1) {
                        holder.llComment2.setVisibility(View.VISIBLE);
                        ProductDetailCommentModel.LastComment lastComment2 = latest.get(1);
                        ImageLoader.getInstance().displayImage(ImagePathUtils.
                                getLoaderImagePath(lastComment2.getGravatar()), holder.ivUserLogo2);
                        holder.tvUserNick2.setText(lastComment2.getNickname());
                        if (-2 == lastComment2.getStar()) {
                            holder.tvState2.setText("很不满意");
                        } else if (-1 == lastComment2.getStar()) {
                            holder.tvState2.setText("不满意");
                        } else if (0 == lastComment2.getStar()) {
                            holder.tvState2.setText("一般");
                        } else if (1 == lastComment2.getStar()) {
                            holder.tvState2.setText("满意");
                        } else if (2 == lastComment2.getStar()) {
                            holder.tvState2.setText("非常满意");
                        }
                        holder.tvCommentTime2.setText(DateUtils.parseISOStrDateToStr(lastComment2.getAddtime()));
                        holder.tvContent2.setText(lastComment2.getContent());
                        holder.tvShopName2.setText(lastComment2.getShop());
                        // Reuses the images variable for the second comment; from here on it no
                        // longer refers to the first comment's list.
                        images = lastComment2.getImages();
                        if (images.size() > 0) {
                            holder.hsCommentimg2.setVisibility(View.VISIBLE);
                            holder.ivCommImgTwo1.setVisibility(View.VISIBLE);
                            holder.ivCommImgTwo2.setVisibility(View.GONE);
                            holder.ivCommImgTwo3.setVisibility(View.GONE);
                            holder.ivCommImgTwo4.setVisibility(View.GONE);
                            holder.ivCommImgTwo5.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(0)),
                                    holder.ivCommImgTwo1);
                            if (images.size() > 1) {
                                holder.ivCommImgTwo2.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(1)),
                                        holder.ivCommImgTwo2);
                            }
                            if (images.size() > 2) {
                                holder.ivCommImgTwo3.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(2)),
                                        holder.ivCommImgTwo3);
                            }
                            if (images.size() > 3) {
                                holder.ivCommImgTwo4.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(3)),
                                        holder.ivCommImgTwo4);
                            }
                            if (images.size() > 4) {
                                holder.ivCommImgTwo5.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(images.get(4)),
                                        holder.ivCommImgTwo5);
                            }
                        } else {
                            holder.hsCommentimg2.setVisibility(View.GONE);
                        }
                        holder.recycViewComment2.setLayoutManager(new LinearLayoutManager(mContext));
                        holder.recycViewComment2.setAdapter(new PDAppendCommAdapter(mContext, lastComment2.getComments()));
                    } else {
                        holder.llComment2.setVisibility(View.GONE);
                    }
                } else {
                    holder.llComment1.setVisibility(View.GONE);
                    holder.llComment2.setVisibility(View.GONE);
                }
            }
        });
        // The request is sent only after the callback is registered, so a response can never
        // arrive before a listener exists to fill the holder.
        productDetailCPresenter.requestCommentData(mProductDetailModel.getProjId(), mProductDetailModel.getProjStageId());
    }

    /**
     * 初始化credit部分
     *
     * @param holder
     * @param position
     */
    private void initCreditView(CreditViewHolder holder, int position) {
        holder.tvTianshixinyongdengji.setText(mProductDetailModel.getScoresVO().getAngelClass());
        holder.tvTianshixinyongfen.setText(mProductDetailModel.getScoresVO().getAngelScore());
        float shanghuxinyong = Float.parseFloat(mProductDetailModel.getScoresVO().getMerchantCreditScore());
        float lvyuexingwei = Float.parseFloat(mProductDetailModel.getScoresVO().getAgreementScore());
        float xiaofeitiyan = Float.parseFloat(mProductDetailModel.getScoresVO().getConsumeScore());
        float farenxinyong = Float.parseFloat(mProductDetailModel.getScoresVO().getCorporationCreditScore());
        holder.dcvTianshixinyong.setShanghuxinyong(shanghuxinyong);
        holder.dcvTianshixinyong.setLvyuexingwei(lvyuexingwei);
        holder.dcvTianshixinyong.setXiaofeitiyan(xiaofeitiyan);
        holder.dcvTianshixinyong.setFarenxinyong(farenxinyong);

    }

    /**
     * 初始化calendarview
     *
     * @param holder
     * @param position
     */
    private void initCalendarView(CalendarViewHolder holder, int position) {
        ProductDetailCalendarPresenter productDetailCalendarPresenter = new ProductDetailCalendarPresenter(mActivity);
        String date = DateUtils.getCurrentDate() + "-01 00:00:00";
        productDetailCalendarPresenter.getData(mProductDetailModel.getProjId(),
                mProductDetailModel.getProjStageId(), DateUtils.getISO8601FromDate(date));

    }

    /**
     * 给CalendarView设置数据
     */
    private void setDataToCalendarView(ProductDetailCalendarModel productDetailCalendarModel) {

    }

    /**
     * 初始化第二个item
     *
     * @param holder
     * @param position
     */
    private void initItemView(final ItemViewHolder holder, int position) {
        // Each entry checks connectivity before leaving this screen. When offline it shows a toast
        // and does not navigate.
        holder.sivRenGou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtil.checkNetWork(mContext)) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                } else {
                    Intent intent = new Intent(mContext, RGJLActivity.class);
                    // The extra keys differ between the two targets: "ProId" and "ProStateId"
                    // here, "projId" and "name" below. Each key has to match what its target
                    // activity reads.
                    intent.putExtra("ProId", mProductDetailModel.getProjId());
                    intent.putExtra("ProStateId", mProductDetailModel.getProjStageId());
                    mContext.startActivity(intent);
                }
            }
        });
        holder.sivDiZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtil.checkNetWork(mContext)) {
                    ToastUtils.showToast(mContext, "网络异常，请检查网络");
                } else {
                    Intent intent = new Intent(mContext, SHDZActivity.class);
                    intent.putExtra("projId", mProductDetailModel.getProjId());
                    intent.putExtra("name", mProductDetailModel.getName());
                    mContext.startActivity(intent);
                }
            }
        });
        // TextUtils.isEmpty treats both null and "" as empty, so a missing description hides the
        // WebView instead of loading an empty page.
        if (TextUtils.isEmpty(mProductDetailModel.getRewardDesc())) {
            holder.wvWebView.setVisibility(View.GONE);
        } else {
            holder.wvWebView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            // Wraps the description fragment in a full HTML page. The viewport meta fixes the
            // scale to 1 and disables zooming.
            sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\"" +
                    "\"http://www.w3.org/TR/html4/strict.dtd\">");
            sb.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />");
            sb.append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1" +
                    ",minimum-scale=1,maximum-scale=1,user-scalable=no\" />");
            // Paragraph text is set to 10px and images are capped at the page width. All content
            // is centred inside one div.
            sb.append("<style type=\"text/css\">p{font-size:10px;}img{max-width:100%;}</style></head><body>");
            sb.append("<div style=\"text-align:center;\">");
            sb.append(mProductDetailModel.getRewardDesc());
            sb.append("</div>");
            sb.append("</body></html>");
            // Single-column layout, overview mode and a wide viewport make the page fit the
            // WebView's width instead of needing horizontal scrolling.
            holder.wvWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            holder.wvWebView.getSettings().setLoadWithOverviewMode(true);
            holder.wvWebView.getSettings().setUseWideViewPort(true);
            // The page is loaded from a string with no base URL, so it declares its own content
            // type and UTF-8 charset.
            holder.wvWebView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
        }
    }

    /**
     * URL-encodes the string as UTF-8; for example, "a b" becomes "a+b". If the encoding raises
     * UnsupportedEncodingException, it returns "".
     */
    private String fmtString(String str) {
        String notice = "";
        try {
            notice = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return notice;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at three whatever the model holds. It must stay consistent with
        // the three row constants, since view types are the positions.
        return 3;
    }


    /**
     * Looks up every header view once, when the holder is created, from the
     * recyc_product_detail_one layout inflated in onCreateViewHolder.
     */
    class OneViewHolder extends RecyclerView.ViewHolder {

        private com.ixvomex.tianshipai_member.view.viewflow.ViewFlow vfImage;
        private TextView tvAddresses;
        private TextView tvCurrImgNum;
        private TextView tvTotalImgNum;
        private ImageView ivBack;
        private TextView tvName;
        private TextView tvQitoujine;
        private TextView tvWeixiaofeibuchang;
        private TextView tvXiaofeiquanyi;
        private TextView tvShouxinedu;
        private TextView tvZuidirengoujine;
        private TextView tvSuodingqi;
        private TextView tvHuankuanqi;
        private TextView tvProg;
        private ProgressBar pbProg;
        private final TextView tvDetailStatus;
        private final TextView tvOpenTime;

        public OneViewHolder(View itemView) {
            super(itemView);
            vfImage = itemView.findViewById(R.id.vf_viewflow);
            tvAddresses = itemView.findViewById(R.id.tv_product_detail_addresses);
            tvCurrImgNum = itemView.findViewById(R.id.tv_curr_img_num);
            tvTotalImgNum = itemView.findViewById(R.id.tv_total_img_num);
            ivBack = itemView.findViewById(R.id.iv_back);
            tvName = itemView.findViewById(R.id.tv_product_detail_name);
            tvQitoujine = itemView.findViewById(R.id.tv_product_detail_qitoujine);
            tvWeixiaofeibuchang = itemView.findViewById(R.id.tv_product_detail_weixiaofeibuchang);
            tvXiaofeiquanyi = itemView.findViewById(R.id.tv_product_detail_xiaofeiquanyi);
            tvShouxinedu = itemView.findViewById(R.id.tv_product_detail_shouxinedu);
            tvZuidirengoujine = itemView.findViewById(R.id.tv_product_detail_zuidirengoujine);
            tvSuodingqi = itemView.findViewById(R.id.tv_product_detail_suodingqi);
            tvHuankuanqi = itemView.findViewById(R.id.tv_product_detail_huankuanqi);
            tvProg = itemView.findViewById(R.id.tv_product_detail_prog);
            pbProg = itemView.findViewById(R.id.pb_product_detail_prog);
            tvName = itemView.findViewById(R.id.tv_product_detail_name);
            tvName = itemView.findViewById(R.id.tv_product_detail_name);
            tvDetailStatus = itemView.findViewById(R.id.tv_detail_status);
            tvOpenTime = itemView.findViewById(R.id.tv_opentime);
        }

    }

    class CalendarViewHolder extends RecyclerView.ViewHolder {

        public CalendarViewHolder(View itemView) {
            super(itemView);
        }

    }

    class CreditViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTianshixinyongdengji;
        private TextView tvTianshixinyongfen;
        private DrawCreditView dcvTianshixinyong;

        public CreditViewHolder(View itemView) {
            super(itemView);
            tvTianshixinyongdengji = itemView.findViewById(R.id.tv_product_detail_tianshixinyongdengji);
            tvTianshixinyongfen = itemView.findViewById(R.id.tv_product_detail_tianshixinyongfen);
            dcvTianshixinyong = itemView.findViewById(R.id.dcv_circle);
        }

    }

    /**
     * Holds the middle row's two navigation entries and the WebView that shows the reward
     * description.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private WebView wvWebView;
        private SelectItemView sivRenGou;
        private SelectItemView sivDiZhi;
        private final View llXMjieshao;

        public ItemViewHolder(View itemView) {
            super(itemView);
            llXMjieshao = itemView.findViewById(R.id.ll_xmjieshao);
            wvWebView = itemView.findViewById(R.id.web_view);
            sivRenGou = itemView.findViewById(R.id.siv_rengou);
            sivDiZhi = itemView.findViewById(R.id.siv_shanghudizhi);
        }

    }

    /**
     * Holds two fixed comment slots. Each has an avatar, nickname, star label, time, content, shop
     * name, five image views and a nested reply list, plus the score bar and its label.
     */
    class PingJiaViewHolder extends RecyclerView.ViewHolder {
        private SelectItemView sivXiaofeipingjia;
        private LinearLayout llPb;
        private ProgressBar pbProgressBar;
        private TextView tvNumber;
        private final ImageView ivUserLogo1;
        private final ImageView ivUserLogo2;
        private final TextView tvUserNick1;
        private final TextView tvUserNick2;
        private final TextView tvState1;
        private final TextView tvState2;
        private final TextView tvCommentTime1;
        private final TextView tvCommentTime2;
        private final TextView tvContent1;
        private final TextView tvContent2;
        private final HorizontalScrollView hsCommentimg1;
        private final HorizontalScrollView hsCommentimg2;
        private final ImageView ivCommImgOne1;
        private final ImageView ivCommImgOne2;
        private final ImageView ivCommImgOne3;
        private final ImageView ivCommImgOne4;
        private final ImageView ivCommImgOne5;
        private final ImageView ivCommImgTwo1;
        private final ImageView ivCommImgTwo2;
        private final ImageView ivCommImgTwo3;
        private final ImageView ivCommImgTwo4;
        private final ImageView ivCommImgTwo5;
        private final TextView tvShopName1;
        private final TextView tvShopName2;
        private final RecyclerView recycViewComment1;
        private final RecyclerView recycViewComment2;
        private final LinearLayout llComment1;
        private final LinearLayout llComment2;

        public PingJiaViewHolder(View itemView) {
            super(itemView);
            sivXiaofeipingjia = itemView.findViewById(R.id.siv_xiaofeipingjia);
            llPb = itemView.findViewById(R.id.ll_pb);
            pbProgressBar = itemView.findViewById(R.id.pb_progressbar);
            tvNumber = itemView.findViewById(R.id.tv_number);
            // Called right after pbProgressBar is looked up, because init configures it; before
            // that line the field is still null.
            init();
            ivUserLogo1 = itemView.findViewById(R.id.iv_user_logo1);
            ivUserLogo2 = itemView.findViewById(R.id.iv_user_logo2);
            tvUserNick1 = itemView.findViewById(R.id.tv_user_nick1);
            tvUserNick2 = itemView.findViewById(R.id.tv_user_nick2);
            tvState1 = itemView.findViewById(R.id.tv_state1);
            tvState2 = itemView.findViewById(R.id.tv_state2);
            tvCommentTime1 = itemView.findViewById(R.id.tv_commenttime1);
            tvCommentTime2 = itemView.findViewById(R.id.tv_commenttime2);
            tvContent1 = itemView.findViewById(R.id.tv_content1);
            tvContent2 = itemView.findViewById(R.id.tv_content2);
            hsCommentimg1 = itemView.findViewById(R.id.hs_commentimgs1);
            hsCommentimg2 = itemView.findViewById(R.id.hs_commentimgs2);
            ivCommImgOne1 = itemView.findViewById(R.id.iv_commimgone1);
            ivCommImgOne2 = itemView.findViewById(R.id.iv_commimgone2);
            ivCommImgOne3 = itemView.findViewById(R.id.iv_commimgone3);
            ivCommImgOne4 = itemView.findViewById(R.id.iv_commimgone4);
            ivCommImgOne5 = itemView.findViewById(R.id.iv_commimgone5);
            ivCommImgTwo1 = itemView.findViewById(R.id.iv_commimgtwo1);
            ivCommImgTwo2 = itemView.findViewById(R.id.iv_commimgtwo2);
            ivCommImgTwo3 = itemView.findViewById(R.id.iv_commimgtwo3);
            ivCommImgTwo4 = itemView.findViewById(R.id.iv_commimgtwo4);
            ivCommImgTwo5 = itemView.findViewById(R.id.iv_commimgtwo5);
            tvShopName1 = itemView.findViewById(R.id.tv_shopname1);
            tvShopName2 = itemView.findViewById(R.id.tv_shopname2);
            recycViewComment1 = itemView.findViewById(R.id.recycl_view_comment1);
            recycViewComment2 = itemView.findViewById(R.id.recycl_view_comment2);
            llComment1 = itemView.findViewById(R.id.ll_comment1);
            llComment2 = itemView.findViewById(R.id.ll_comment2);
        }

        private void init() {
            // 850 is the full scale of the score bar. The label positioning in initPingJiaView
            // divides by the same 850, so the two values must stay equal.
            pbProgressBar.setMax(850);

        }

    }

}
