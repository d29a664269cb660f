/*
 * Lists shops from an SHDZModel in a RecyclerView. Each row shows the shop's name, an address
 * built from province, city and street, and the straight-line distance to the point set through
 * setmMyLl. Tapping a row opens SHDZMapActivity with the row position, the whole model and the
 * shop name set through setShopName. Tapping the call icon opens a confirmation dialog that places
 * a call once CALL_PHONE is granted. mMyLl and shopName are read only at bind or click time, and
 * the constructor requires its context to be an SHDZActivity.
 */
package com.ixvomex.tianshipai_member.product.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.product.activity.SHDZActivity;
import com.ixvomex.tianshipai_member.product.activity.SHDZMapActivity;
import com.ixvomex.tianshipai_member.product.model.SHDZModel;
import com.ixvomex.tianshipai_member.run_time_permission.PermissionHelper;

public class SHDZAdapter extends RecyclerView.Adapter<SHDZAdapter.MyViewHolder> {
    /**
     * Request code passed to PermissionHelper when asking for CALL_PHONE.
     */
    private static final int CALL_PHONE_CODE = 30;
    private SHDZModel mModel;
    private Context mContext;
    private SHDZActivity mActivity;
    private LatLng mMyLl;

    public void setmMyLl(LatLng myLl) {
        mMyLl = myLl;
    }

    public SHDZAdapter(SHDZModel mModel, Context context) {
        this.mModel = mModel;
        mContext = context;
        // The cast throws ClassCastException if the context is not an SHDZActivity. The activity
        // is used to start the map screen and to build the PermissionHelper.
        mActivity = (SHDZActivity) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_shdz, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SHDZModel.ListBean modelBean = mModel.getList().get(position);
        holder.tvName.setText(modelBean.getShopName());

        // The parts are joined with no separator between them.
        holder.tvDizhi.setText(modelBean.getProvinceName()
                +modelBean.getCityName()
                +modelBean.getAddress());

        // Latitude and longitude are stored as strings. Double.valueOf throws on null or on text
        // that is not a number.
        LatLng storeLl = new LatLng(Double.valueOf(modelBean.getLatitude()),
                Double.valueOf(modelBean.getLongitude()));
        holder.tvJvli.setText(getDistance(storeLl));

        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCallPhoneDialog(modelBean);
            }
        });

        holder.rlShdz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity,SHDZMapActivity.class);
                // The position, the model and the current shopName are put in the intent at tap
                // time, not at bind time.
                intent.putExtra("position",position);
                intent.putExtra("model",mModel);
                intent.putExtra("shopName",shopName);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mModel.getList().size();
    }

    //计算两点之间直线距离
    public String getDistance(LatLng ll){
        // DistanceUtil gives meters as a double, and the text is cut at the dot, so the fraction
        // is dropped. For 1234.56 this gives "1234". That is longer than three digits, so
        // 1234/1000 = 1.234 is cut to "1.2" and the result is "1.2km". For 523.9 this gives "523",
        // then Double.valueOf plus "m" gives "523.0m".
        String distance = "" + DistanceUtil.getDistance(mMyLl, ll);
        // A string with no dot is returned unchanged, with no unit.
        if (distance.contains(".")) {
           int index = distance.indexOf(".");
            distance = distance.substring(0, index);
            if (distance.length() > 3){
                distance = Double.valueOf(distance) / 1000 + "";
                if (distance.contains(".")) {
                    index = distance.indexOf(".");
                    // Keeping index + 2 characters leaves exactly one decimal digit by truncation,
                    // not rounding, so 1.29 km shows as "1.2km".
                    distance = distance.substring(0, index + 2);
                }
                distance =distance  + "km";
            }else {
                distance = Double.valueOf(distance) + "m";
            }

        }
         return distance;
    }

    /**
     * Cached views of one shop row, looked up once when the row is inflated.
     */
    protected class MyViewHolder extends RecyclerView.ViewHolder {
         private RelativeLayout rlShdz;
        private com.ixvomex.tianshipai_member.view.TextView tvName;
        private com.ixvomex.tianshipai_member.view.TextView tvJvli;
        private com.ixvomex.tianshipai_member.view.TextView tvDizhi;
        private ImageView ivCall;

       public MyViewHolder(View itemView) {
            super(itemView);
           tvName = itemView.findViewById(R.id.tv_shdz_name);
           tvJvli = itemView.findViewById(R.id.tv_shdz_distance);
           tvDizhi = itemView.findViewById(R.id.tv_shdz_location);
           ivCall = itemView.findViewById(R.id.iv_shdz_call);
           rlShdz = itemView.findViewById(R.id.rl_shdz);
        }

    }

    /**
     * Replaced on each showCallPhoneDialog call. Both button handlers dismiss whichever dialog was
     * created last.
     */
    private AlertDialog dialog;
    
    private void showCallPhoneDialog(final SHDZModel.ListBean model){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Not cancelable, so the dialog closes only through the cancel button or a successful
        // call.
        builder.setCancelable(false);
        View view = View.inflate(mContext,R.layout.dialog_callphone_shdz,null);
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        TextView tvName = view.findViewById(R.id.tv_name);
        View tvCancel = view.findViewById(R.id.tv_cancel);
        View tvConfim = view.findViewById(R.id.tv_confim);
        tvPhone.setText(model.getPhone());
        tvName.setText(model.getContactPerson());
        tvConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call straight away without showing the dialer. It needs
                // the CALL_PHONE permission: without it, it is asked for and the user taps again.
                PermissionHelper permissionHelper = new PermissionHelper(mActivity);
                if (!permissionHelper.checkPermission(Manifest.permission.CALL_PHONE)) {
                    permissionHelper.permissionsCheck(Manifest.permission.CALL_PHONE, CALL_PHONE_CODE);
                    return;
                }
                // The phone number is joined into a tel: URI as it is, without being encoded.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getPhone()));
                mContext.startActivity(intent);
                // Dismissed only after the call intent is started. The permission branch above
                // returns early and leaves the dialog open.
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        // Setting the view with zero spacing on all four sides lets the custom layout reach the
        // dialog's edges.
        dialog.setView(view,0,0,0,0);
        dialog.show();
    }

    /**
     * Read when a row is tapped and passed to SHDZMapActivity, so it should be set before then.
     * Until it is set it stays null.
     */
    private String shopName;

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
