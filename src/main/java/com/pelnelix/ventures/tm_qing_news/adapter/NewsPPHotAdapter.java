/*
 * Binds a ranked list of Information items into a RecyclerView hot-news list, each row showing a
 * rank badge, title, first thumbnail, time and source. The adapter keeps a reference to the
 * caller's list. setNewData swaps in a new list with a full refresh, while addData appends to the
 * current list object and notifies only the inserted range.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

import java.util.List;

public class NewsPPHotAdapter  extends RecyclerView.Adapter<NewsPPHotAdapter.CustomViewHolder>{
    private Context mContext;
    /**
     * Held by reference, not copied, so addData changes the caller's list in place.
     */
    private List<Information> dataList;

    public NewsPPHotAdapter(Context context, List<Information> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_pp_hot, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        Information information = dataList.get(position);
        // Only the last row hides its divider; both branches set visibility because recycled
        // holders keep the previous row's state.
        if( position == dataList.size() -1 ){
            holder.viewLine.setVisibility(View.GONE);
        }else{
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        // Positions 0 to 2 show rank images, and the rest show the one-based rank as text, e.g.
        // position 3 shows "4"; INVISIBLE keeps the hidden view's layout space.
        if( position == 0 ){
            holder.tvNum.setVisibility(View.INVISIBLE);
            holder.ivNum.setVisibility(View.VISIBLE);
            holder.ivNum.setImageResource(R.mipmap.ic_news_pp_hot_num1);
        }else if( position == 1 ){
            holder.tvNum.setVisibility(View.INVISIBLE);
            holder.ivNum.setVisibility(View.VISIBLE);
            holder.ivNum.setImageResource(R.mipmap.ic_news_pp_hot_num2);
        }else if( position == 2 ){
            holder.tvNum.setVisibility(View.INVISIBLE);
            holder.ivNum.setVisibility(View.VISIBLE);
            holder.ivNum.setImageResource(R.mipmap.ic_news_pp_hot_num3);
        }else{
            holder.ivNum.setVisibility(View.INVISIBLE);
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText(String.valueOf(position + 1));
        }
        holder.tvContent.setText(information.informationTitle);
        String thumbnail = information.thumbnail;
        // thumbnail may hold several comma-separated URLs and only the first is loaded, e.g.
        // "a.jpg,b.jpg" gives "a.jpg".
        if( !TextUtils.isEmpty(information.thumbnail) && information.thumbnail.contains(",") ){
            thumbnail = information.thumbnail.substring(0, information.thumbnail.indexOf(","));
        }
        Glide.with(mContext).load(thumbnail).apply(holder.options).into(holder.ivCover);
        holder.tvTime.setText(information.time);

        // An empty or null source hides the source label, and the VISIBLE branch restores it on
        // recycled rows.
        if( TextUtils.isEmpty(information.resource) ){
            holder.tvComeFrom.setVisibility(View.GONE);
        }else{
            holder.tvComeFrom.setVisibility(View.VISIBLE);
            holder.tvComeFrom.setText(information.resource);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setNewData(List<Information> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void addData(List<Information> data) {
        // position is the old size, so appending 5 items to 10 notifies inserts at positions 10
        // through 14.
        int position = dataList.size();
        dataList.addAll(data);
        notifyItemRangeInserted(position, data.size());
    }


    public class CustomViewHolder extends RecyclerView. ViewHolder {
        private RatioImageView ivCover;
        private ImageView ivNum;
        private TextView tvNum;
        private TextView tvContent;
        private TextView tvComeFrom;
        private TextView tvTime;
        private TextView tvComment;
        private View viewLine;

        private RequestOptions options;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            ivNum = itemView.findViewById(R.id.ivNum);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvComeFrom = itemView.findViewById(R.id.tvComeFrom);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvComment = itemView.findViewById(R.id.tvComment);
            viewLine = itemView.findViewById(R.id.viewLine);

            // Each holder builds its Glide options once, rounding the cover's corners by 6dp
            // converted to pixels for the device.
            options = new RequestOptions().transform(new RoundTransformation(CommonUtils.dip2px(itemView.getContext(), 6.0F)));
        }
    }
}
