/*
 * Fills a fixed five-row product detail screen from one ProductDetailModel. Each row index doubles
 * as its view type, so onCreateViewHolder inflates one layout per row and onBindViewHolder passes
 * that holder to the matching init method. Row 0 shows the image carousel and core terms, row 1
 * asks a presenter for calendar data, row 2 feeds four parsed scores into the credit ring, and row
 * 3 wires two navigation items and loads HTML into a WebView. Row 4 registers a callback, requests
 * comment data, and fills the score bar and up to two latest comments when the callback fires.
 */
package com.ixvomex.tianshipai_member.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.ixvomex.tianshipai_member.main.BaseActivity;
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
import com.ixvomex.tianshipai_member.utils.ScaleUtils;
import com.ixvomex.tianshipai_member.view.SelectItemView;
import com.ixvomex.tianshipai_member.view.viewflow.ViewFlow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 产品转让详情页中recyclerView的adapter
 */
public class ProductZRDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Tag for the Log.d call in initCreditView.
     */
    private static final String TAG = "ProductDetailAdapter";

    /**
     * These values are row positions as well as view types, because getItemViewType returns the
     * position unchanged. Reordering sections means changing these numbers, and getItemCount
     * relies on PINGJIA_VIEW being the last and highest value.
     */
    private static final int ONE_VIEW = 0;
    private static final int CALENDAR_VIEW = 1;
    private static final int CREDIT_VIEW = 2;
    private static final int ITEM_VIEW = 3;
    private static final int PINGJIA_VIEW = 4;

    private Context mContext;
    private BaseActivity mActivity;
    /**
     * Every init method dereferences this model when its row is bound, so a null model or a null
     * nested list fails at bind time rather than at construction.
     */
    private ProductDetailModel mProductDetailModel;

    /**
     * Rebuilt from scratch on each bind of row 0, so addresses from an earlier bind never
     * accumulate.
     */
    private StringBuffer mCitySb;
    /**
     * Kept as a field because the carousel's switch listener reads the adapter's current position
     * after initOneView has returned.
     */
    private DetailImagePagerAdapter mDetailImagePagerAdapter;
    private List<String> imageUrlList;

    private ProductDetailCalendarModel mProductDetailCalendarModel;

    public void setmProductDetailCalendarModel(ProductDetailCalendarModel mProductDetailCalendarModel) {
        this.mProductDetailCalendarModel = mProductDetailCalendarModel;
    }


    /**
     * The context must be a BaseActivity (ProductZRDetailActivity creates this adapter). The back
     * button and both presenters rely on mActivity.
     */
    public ProductZRDetailAdapter(Context context, ProductDetailModel productDetailModel) {
        this.mContext = context;
        // The cast runs here, so a context that is not a BaseActivity fails immediately with
        // ClassCastException.
        mActivity = (BaseActivity) mContext;
        this.mProductDetailModel = productDetailModel;

    }

    @Override
    public int getItemViewType(int position) {
        // Because every position has its own type, RecyclerView only recycles a holder into the
        // same row. That is what makes the unchecked casts in onBindViewHolder hold.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 to 4 produce a holder. Any other type would leave this null, but
        // getItemCount only yields positions 0 to 4.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // Inflating with the parent and attachToRoot false applies the parent's layout params
        // without adding the view. RecyclerView attaches the view itself.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case ONE_VIEW:
                view = inflater.inflate(R.layout.recyc_product_detail_one, parent, false);
                viewHolder = new OneViewHolder(view);
                break;
            case CALENDAR_VIEW:
                view = inflater.inflate(R.layout.recyc_product_detail_calendar, parent, false);
                viewHolder = new CalendarViewHolder(view);
                break;
            case CREDIT_VIEW:
                view = inflater.inflate(R.layout.recyc_product_detail_credit, parent, false);
                viewHolder = new CreditViewHolder(view);
                break;
            case ITEM_VIEW:
                view = inflater.inflate(R.layout.recyc_product_detail_two_item, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            case PINGJIA_VIEW:
                view = inflater.inflate(R.layout.recyc_product_detail_pingjia, parent, false);
                viewHolder = new PingJiaViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on position rather than on holder type. This is equivalent here only because
        // position and view type are identical.
        switch (position) {
            case ONE_VIEW:
                initOneView((OneViewHolder) holder, position);
                break;
            case CALENDAR_VIEW:
                initCalendarView((CalendarViewHolder) holder, position);
                break;
            case CREDIT_VIEW:
                initCreditView((CreditViewHolder) holder, position);
                break;
            case ITEM_VIEW:
                initItemView((ItemViewHolder) holder, position);
                break;
            case PINGJIA_VIEW:
                initPingJiaView((PingJiaViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Five rows, positions 0 through 4.
        return PINGJIA_VIEW + 1;
    }

    /**
     * 第一个视图类
     */
    class OneViewHolder extends RecyclerView.ViewHolder {
        private ViewFlow vfImage;
        // 当期图片是第几张
        private TextView tvCurrImgNum;
        // 一共的图片的数量
        private TextView tvTotalImgNum;
        private ImageView ivBack;
        /**
         * 产品转让名
         */
        private TextView tvName;
        /**
         * 起投金额
         */
        private TextView tvQitoujine;
        /**
         * 开发商地址
         */
        private TextView tvAddresses;
        /**
         * 未消费补偿
         */
        private TextView tvWeixiaofeibuchang;
        /**
         * 消费权益
         */
        private TextView tvXiaofeiquanyi;
        /**
         * 授信额度
         */
        private TextView tvShouxinedu;
        /**
         * 最低认购金额
         */
        private TextView tvZuidirengoujine;
        /**
         * 锁定期
         */
        private TextView tvSuodingqi;
        /**
         * 还款期
         */
        private TextView tvHuankuanqi;
        /**
         * 进度
         */
        private TextView tvProg;
        /**
         * 进度
         */
        private ProgressBar pbProg;

        /**
         * Looks up every child view once per holder, so binds only set data and never search the
         * view tree.
         */
        public OneViewHolder(View itemView) {
            super(itemView);
            vfImage = itemView.findViewById(R.id.vf_viewflow);
            // 产品详情中第一个视图中的开发商地址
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
        }
    }

    private void initOneView(final OneViewHolder viewHolder, int position) {
        // A new looping image adapter is created on each bind. The switch listener below reads the
        // current index from this instance.
        mDetailImagePagerAdapter = new DetailImagePagerAdapter(mContext, mProductDetailModel.getAppImgs()).setInfiniteLoop(true);
        // 初始化页码个数
        viewHolder.tvTotalImgNum.setText("" + mProductDetailModel.getAppImgs().size());
        // Both the side buffer and the page count come from getAppImgs(), so a null image list
        // throws here. An empty list shows "0" as the total.
        viewHolder.vfImage.setmSideBuffer(mProductDetailModel.getAppImgs().size());
        viewHolder.vfImage.setAdapter(mDetailImagePagerAdapter);
        // Starting deep in the looping range leaves room to swipe backward as well as forward. For
        // example, with 3 images the initial selection is 3000.
        viewHolder.vfImage.setSelection(mProductDetailModel.getAppImgs().size() * 1000); // 设置初始位置
        viewHolder.vfImage.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                // The visible counter is 1-based, so an adapter position of 2 shows "3".
                viewHolder.tvCurrImgNum.setText("" + (mDetailImagePagerAdapter.getmCurrPosition() + 1));
            }
        });

        // 开发商地址
        mCitySb = new StringBuffer();
        // Joins the addresses with commas. A comma follows every entry except the last, so
        // ["A","B","C"] becomes "A,B,C" and an empty list gives empty text.
        for (int i = 0; i < mProductDetailModel.getAddresses().size(); i++) {
            mCitySb.append(mProductDetailModel.getAddresses().get(i));
            if (i < mProductDetailModel.getAddresses().size() && i + 1 != mProductDetailModel.getAddresses().size()) {
                mCitySb.append(",");
            }
        }
        viewHolder.tvAddresses.setText(mCitySb.toString());

        viewHolder.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the row's back arrow through the activity, so it behaves like the system
                // back key.
                mActivity.onBackPressed();
            }
        });

        viewHolder.tvName.setText(mProductDetailModel.getName());
        // The raw minimum amount appears here, and the same value appears again below with a
        // currency prefix.
        viewHolder.tvQitoujine.setText(mProductDetailModel.getMiniMoney());
        // The completion percentage arrives as a decimal string and is rounded up. For example,
        // "37.2" becomes 38, which drives both the "38%" label and the progress bar. A null string
        // throws NullPointerException, and a non-numeric string throws NumberFormatException.
        int prog = (int) Math.ceil(Double.parseDouble(mProductDetailModel.getCompletePct()));
        viewHolder.tvProg.setText(prog + "%");
        viewHolder.pbProg.setProgress(prog);
        // Interest and purchase ability are shown as percentages. The lock and repay periods below
        // are shown in months.
        viewHolder.tvWeixiaofeibuchang.setText("未消费补偿" + mProductDetailModel.getInterest() + "%");
        viewHolder.tvXiaofeiquanyi.setText("消费权益" + mProductDetailModel.getPurchaseAbility() + "%");
        viewHolder.tvShouxinedu.setText("消费总额￥" + mProductDetailModel.getCreditLine());
        viewHolder.tvZuidirengoujine.setText("起投金额￥" + mProductDetailModel.getMiniMoney());
        viewHolder.tvSuodingqi.setText("锁定期" + mProductDetailModel.getLockPeriod() + "个月");
        viewHolder.tvHuankuanqi.setText("退款期" + mProductDetailModel.getRepayPeriod() + "个月");
    }

    /**
     * Holds no views, because binding row 1 only issues a data request.
     */
    class CalendarViewHolder extends RecyclerView.ViewHolder {

        public CalendarViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each bind creates a fresh presenter and requests calendar data for this project and stage.
     * The holder itself is left untouched.
     */
    private void initCalendarView(CalendarViewHolder hoder, int position) {
        ProductDetailCalendarPresenter productDetailCalendarPresenter = new ProductDetailCalendarPresenter(mActivity);
        // Appends day 01 at midnight to DateUtils.getCurrentDate() before converting the result to
        // ISO 8601 for the request.
        String date = DateUtils.getCurrentDate() + "-01 00:00:00";
        productDetailCalendarPresenter.
                getData(mProductDetailModel.getProjId(), mProductDetailModel.getProjStageId(), DateUtils.getISO8601FromDate(date));
    }

    private void setDataToCalendarView(ProductDetailCalendarModel productDetailCalendarModel) {
    }

    /**
     * 第三个视图类
     */
    class CreditViewHolder extends RecyclerView.ViewHolder {
        /**
         * Text fields for the credit grade and the credit score. The DrawCreditView below receives
         * the four component scores.
         */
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
     * The grade and score text are set first. After that, four score strings are parsed to float.
     * getScoresVO() must be non-null, and a null or non-numeric score throws before the ring is
     * updated.
     */
    private void initCreditView(CreditViewHolder holder, int position) {
        // 天使信用等级
        holder.tvTianshixinyongdengji.setText(mProductDetailModel.getScoresVO().getAngelClass());
        // 天使信用分
        holder.tvTianshixinyongfen.setText(mProductDetailModel.getScoresVO().getAngelScore());
        // 圆环详情数据
        float shanghuxinyong = Float.parseFloat(mProductDetailModel.getScoresVO().getMerchantCreditScore());
        float lvyuexingwei = Float.parseFloat(mProductDetailModel.getScoresVO().getAgreementScore());
        float xiaofeitiyan = Float.parseFloat(mProductDetailModel.getScoresVO().getConsumeScore());
        float farenxinyong = Float.parseFloat(mProductDetailModel.getScoresVO().getCorporationCreditScore());
        // Logs the four parsed values in the same order they are passed to the ring.
        Log.d(TAG, "initCreditView: " + shanghuxinyong + "," + lvyuexingwei + "," + xiaofeitiyan + "," + farenxinyong);
        holder.dcvTianshixinyong.setShanghuxinyong(shanghuxinyong);
        holder.dcvTianshixinyong.setLvyuexingwei(lvyuexingwei);
        holder.dcvTianshixinyong.setXiaofeitiyan(xiaofeitiyan);
        holder.dcvTianshixinyong.setFarenxinyong(farenxinyong);
    }


    /**
     * 第四个视图类
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The WebView shows the combined description HTML. The two SelectItemViews serve only as
         * click targets that open other screens.
         */
        private WebView wvWebView;
        private SelectItemView sivRenGou, sivDiZhi;

        public ItemViewHolder(View itemView) {
            super(itemView);
            wvWebView = itemView.findViewById(R.id.web_view);
            sivRenGou = itemView.findViewById(R.id.siv_rengou);
            sivDiZhi = itemView.findViewById(R.id.siv_shanghudizhi);
        }
    }

    private void initItemView(final ItemViewHolder holder, int position) {
        // 认购记录点击之后跳转到认购记录界面
        holder.sivRenGou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras use the keys "ProId" and "ProStateId". The address screen below uses
                // "projId" for the same project id, so each key must match the activity that
                // receives it.
                Intent intent = new Intent(mContext, RGJLActivity.class);
                intent.putExtra("ProId", mProductDetailModel.getProjId());
                intent.putExtra("ProStateId", mProductDetailModel.getProjStageId());
                mContext.startActivity(intent);
            }
        });

        // 商户地址的点击
        holder.sivDiZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the project id and name to the merchant address screen. The values are
                // read from the model when the click happens, not when the row is bound.
                Intent intent = new Intent(mContext, SHDZActivity.class);
                intent.putExtra("projId", mProductDetailModel.getProjId());
                intent.putExtra("name", mProductDetailModel.getName());
                mContext.startActivity(intent);
            }
        });

        // 商品简介和VIP权益
        StringBuffer sb = new StringBuffer();
        // Concatenates the content, initiator recommendation and VIP rights HTML inside one
        // centered div. A null getter makes StringBuffer append the literal text "null".
        sb.append("<div style=\"text-align:center;\">");
        sb.append(mProductDetailModel.getContent());
        sb.append(mProductDetailModel.getInitiatorRecommend());
        sb.append(mProductDetailModel.getVipRights());
        sb.append("</div>");
        // Single-column layout reflows text to the view width. This keeps the centered div
        // readable instead of forcing horizontal scrolling.
        holder.wvWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 要想WebView中的文字水平居中
        holder.wvWebView.getSettings().setLoadWithOverviewMode(true);
        // Together with overview mode, the wide viewport lets WebView zoom the page out to fit the
        // screen width.
        holder.wvWebView.getSettings().setUseWideViewPort(true);
        // With a null base URL, relative resource paths in the HTML have no server to resolve
        // against. Only absolute URLs inside the content will load.
        holder.wvWebView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
    }

    /**
     * URL-encodes a string as UTF-8, so "a b" becomes "a+b". If the charset were unsupported, the
     * caught exception leaves the empty string as the result.
     */
    private String fmtString(String s) {
        String enc = "";
        try {
            enc = URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException ue) {
            // never happen
        }
        return enc;
    }

    /**
     * RecyclerView的第五个ViewHolder
     */
    class PingJiaViewHolder extends RecyclerView.ViewHolder {
        /**
         * 消费评价条目，用作点击事件检测
         */
        private SelectItemView sivXiaofeipingjia;
        /**
         * 放ProgressBar的LinearLayout
         */
        private LinearLayout llPb;
        /**
         * 消费评价的进度条
         */
        private ProgressBar pbProgressBar;
        /**
         * 消费评价数值显示
         */
        private TextView tvNumber;

        /**
         * 最新的两个评价**********************
         * 用户头像
         */
        private final ImageView ivUserLogo1, ivUserLogo2;
        /**
         * 用户昵称
         */
        private final TextView tvUserNick1, tvUserNick2;
        /**
         * 评价状态之类的
         */
        private final TextView tvState1, tvState2;
        /**
         * 评论时间
         */
        private final TextView tvCommentTime1, tvCommentTime2;
        /**
         * 评论内容
         */
        private final TextView tvContent1, tvContent2;
        /**
         * 放图片的HorizontalScrollView
         */
        private final HorizontalScrollView hsCommentimg1, hsCommentimg2;
        /**
         * 每条评价五个显示评价图的ImageView
         */
        private final ImageView ivCommImgOne1, ivCommImgOne2, ivCommImgOne3, ivCommImgOne4, ivCommImgOne5,
                ivCommImgTwo1, ivCommImgTwo2, ivCommImgTwo3, ivCommImgTwo4, ivCommImgTwo5;

        /**
         * 店铺名字
         */
        private final TextView tvShopName1, tvShopName2;

        /**
         * 追加的评论的RecyclerView
         */
        private final RecyclerView recycViewComment1, recycViewComment2;

        /**
         * 显示评论的LinearLayout
         */
        private final LinearLayout llComment1, llComment2;

        /**
         * The first four lookups must come before init(). The final fields assigned afterward are
         * not needed by it.
         */
        public PingJiaViewHolder(View itemView) {
            super(itemView);
            sivXiaofeipingjia = itemView.findViewById(R.id.siv_xiaofeipingjia);
            llPb = itemView.findViewById(R.id.ll_pb);
            pbProgressBar = itemView.findViewById(R.id.pb_progressbar);
            tvNumber = itemView.findViewById(R.id.tv_number);

            // init() only touches pbProgressBar, which is assigned just above. Moving this call
            // before that lookup would dereference null.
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
            // 设置最大进度
            pbProgressBar.setMax(850);
        }
    }

    /**
     * 初始化评价信息
     *
     * @param holder
     * @param position
     */
    private void initPingJiaView(final PingJiaViewHolder holder, int position) {
        // A new presenter is created per bind. The listener must be registered before
        // requestCommentData is called at the end of this method, otherwise the result could
        // arrive with nothing to receive it.
        ProductDetailCalendarPresenter productDetailCPresenter = new ProductDetailCalendarPresenter(mActivity);
        productDetailCPresenter.setOnRequestCommentDataFinish(new ProductDetailCalendarPresenter.OnRequestCommentDataFinish() {
            @Override
            public void onFinish(final ProductDetailCommentModel productDetailCommentModel) {
                // 设置消费评价的点击事件
                holder.sivXiaofeipingjia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommentPreviewActivity.class);
                        intent.putExtra("projId", mProductDetailModel.getProjId());
                        intent.putExtra("projStageId", mProductDetailModel.getProjStageId());
                        intent.putExtra("score", productDetailCommentModel.getScore());
                        mContext.startActivity(intent);
                    }
                });

                // 设置评价信息
                holder.tvNumber.setText(String.valueOf(productDetailCommentModel.getScore()) + "分");
                // Uses the same score scale as the maximum set in init(). For example, a score of
                // 425 fills half the bar.
                holder.pbProgressBar.setProgress(productDetailCommentModel.getScore());
                // Positions the score label over the bar's fill end. Usable width is screen width
                // minus 60 dp, scaled by score/850, plus a 30 dp offset, minus 20 px. For a 1080
                // px screen where dip2px gives 180 px for 60 dp and 90 px for 30 dp, a score of
                // 425 gives 900 × 0.5 + 90 − 20 = 520 px.
                int mMeasuredWidth = CommonUtils.getScreenWidth(mContext) -
                        ScaleUtils.dip2px(mContext, 60);
                double mProgress = productDetailCommentModel.getScore() / 850.0;
                double mProgressWidth = mMeasuredWidth * mProgress;
                // The cast requires tvNumber's parent to be a LinearLayout, since the parent
                // decides the type of its children's layout params.
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) holder.tvNumber.getLayoutParams();
                int mLeftMargin = ScaleUtils.dip2px(mContext, 30);
                mParams.leftMargin = (int) mProgressWidth + mLeftMargin - 20;
                holder.tvNumber.setLayoutParams(mParams);

                // The list must be non-null. Zero entries hide both comment blocks, one entry
                // hides the second, and two or more fill both. Entries beyond the second are
                // ignored.
                List<ProductDetailCommentModel.LastComment> latest = productDetailCommentModel.getLatest();
                if (latest.size() > 0) {
                    final ProductDetailCommentModel.LastComment lastComment = latest.get(0);
                    // 用户头像
                    ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(lastComment.getGravatar()), holder.ivUserLogo1);
                    // 用户昵称
                    holder.tvUserNick1.setText(lastComment.getNickname());
                    // 评论的等级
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
                    // 评论时间
                    holder.tvCommentTime1.setText(lastComment.getAddtime());
                    // 评论内容
                    holder.tvContent1.setText(lastComment.getContent());
                    // 店铺名字
                    holder.tvShopName1.setText(lastComment.getShop());

                    // 图片
                    final List<String> images = lastComment.getImages();

                    // Slots 2 to 5 are hidden first, and then each one is shown only when a
                    // matching image exists. For example, 3 images show slots 1 to 3 and leave
                    // slots 4 and 5 gone. Images beyond the fifth are not displayed.
                    if (images.size() > 0) {
                        holder.ivCommImgOne1.setVisibility(View.VISIBLE);
                        holder.ivCommImgOne2.setVisibility(View.GONE);
                        holder.ivCommImgOne3.setVisibility(View.GONE);
                        holder.ivCommImgOne4.setVisibility(View.GONE);
                        holder.ivCommImgOne5.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(
                                ImagePathUtils.getLoaderImagePath(images.get(0)), holder.ivCommImgOne1);
                        if (images.size() > 1) {
                            holder.ivCommImgOne2.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(
                                    ImagePathUtils.getLoaderImagePath(images.get(1)), holder.ivCommImgOne2);
                        }
                        if (images.size() > 2) {
                            holder.ivCommImgOne3.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(
                                    ImagePathUtils.getLoaderImagePath(images.get(2)), holder.ivCommImgOne3);
                        }
                        if (images.size() > 3) {
                            holder.ivCommImgOne4.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(
                                    ImagePathUtils.getLoaderImagePath(images.get(3)), holder.ivCommImgOne4);
                        }
                        if (images.size() > 4) {
                            holder.ivCommImgOne5.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(
                                    ImagePathUtils.getLoaderImagePath(images.get(4)), holder.ivCommImgOne5);
                        }
                    } else {
                        // 如果没有图片就不需要再显示ScrollView了
                        holder.hsCommentimg1.setVisibility(View.GONE);
                    }

                    // 最新第一个评价的追加评论
                    holder.recycViewComment1.setLayoutManager(new LinearLayoutManager(mContext));
                    holder.recycViewComment1.setAdapter(new PDAppendCommAdapter(mContext, lastComment.getComments()));

                    // 第二个评价
                    if (latest.size() > 1) {
                        // The second comment follows the same steps as the first, using the *2 and
                        // *Two* views.
                        final ProductDetailCommentModel.LastComment lastComment2 = latest.get(1);
                        // 用户头像
                        ImageLoader.getInstance().displayImage(ImagePathUtils.getLoaderImagePath(lastComment2.getGravatar()), holder.ivUserLogo2);
                        // 用户昵称
                        holder.tvUserNick2.setText(lastComment2.getNickname());
                        // 评论的等级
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
                        // 评论时间
                        holder.tvCommentTime2.setText(lastComment2.getAddtime());
                        // 评论内容
                        holder.tvContent2.setText(lastComment2.getContent());
                        // 店铺名字
                        holder.tvShopName2.setText(lastComment2.getShop());

                        // 图片
                        final List<String> images2 = lastComment2.getImages();

                        // Same slot logic as the first comment. Only as many slots as there are
                        // images are made visible, up to five.
                        if (images2.size() > 0) {
                            holder.ivCommImgTwo1.setVisibility(View.VISIBLE);
                            holder.ivCommImgTwo2.setVisibility(View.GONE);
                            holder.ivCommImgTwo3.setVisibility(View.GONE);
                            holder.ivCommImgTwo4.setVisibility(View.GONE);
                            holder.ivCommImgTwo5.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(
                                    ImagePathUtils.getLoaderImagePath(images2.get(0)), holder.ivCommImgTwo1);
                            if (images2.size() > 1) {
                                holder.ivCommImgTwo2.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(
                                        ImagePathUtils.getLoaderImagePath(images2.get(1)), holder.ivCommImgTwo2);
                            }
                            if (images2.size() > 2) {
                                holder.ivCommImgTwo3.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(
                                        ImagePathUtils.getLoaderImagePath(images2.get(2)), holder.ivCommImgTwo3);
                            }
                            if (images2.size() > 3) {
                                holder.ivCommImgTwo4.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(
                                        ImagePathUtils.getLoaderImagePath(images2.get(3)), holder.ivCommImgTwo4);
                            }
                            if (images2.size() > 4) {
                                holder.ivCommImgTwo5.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(
                                        ImagePathUtils.getLoaderImagePath(images2.get(4)), holder.ivCommImgTwo5);
                            }
                        } else {
                            // 如果没有图片就不需要再显示ScrollView了
                            holder.hsCommentimg2.setVisibility(View.GONE);
                        }
                        // 第二个评价的追加评论
                        holder.recycViewComment2.setLayoutManager(new LinearLayoutManager(mContext));
                        holder.recycViewComment2.setAdapter(
                                new PDAppendCommAdapter(mContext, lastComment2.getComments()));
                    } else {
                        // With exactly one latest comment, only the second block is hidden.
                        holder.llComment2.setVisibility(View.GONE);
                    }
                } else {
                    // With no latest comments, both comment blocks are hidden, while the score bar
                    // above still shows the result.
                    holder.llComment1.setVisibility(View.GONE);
                    holder.llComment2.setVisibility(View.GONE);
                }
            }
        });
        // Sends the request only after the listener is in place. It uses the same project and
        // stage ids as the calendar request.
        productDetailCPresenter.requestCommentData(mProductDetailModel.getProjId(), mProductDetailModel.getProjStageId());
    }
}
