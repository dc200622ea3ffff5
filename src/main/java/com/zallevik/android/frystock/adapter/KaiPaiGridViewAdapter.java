package com.zallevik.android.frystock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.bean.ImgListBean;

import java.util.List;

/**
 * Feeds an image grid from a list of ImgListBean and loads each image with Glide from a fixed base
 * address plus the bean's save path. Inflated cells are reused through a tagged holder. zhanwei
 * shows while an image loads and when a load fails.
 */
public class KaiPaiGridViewAdapter extends BaseAdapter {
    private Context mContent;
    private G_ViewHolders holders;

    List<ImgListBean> imgList;

    public KaiPaiGridViewAdapter(List<ImgListBean> imgList, Context mContent) {
        this.imgList = imgList;
        this.mContent = mContent;

    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object getItem(int i) {
        return imgList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContent);
            view = inflater.inflate(R.layout.imageview, null);
            holders = new G_ViewHolders();
            holders.im_imageView = view.findViewById(R.id.im_imageview);
            view.setTag(holders);

        } else {
            holders = (G_ViewHolders) view.getTag();
        }
        // Glide clears any earlier request on the same ImageView, so a reused cell drops its
        // previous load once this one starts.
        Glide.with(mContent).load("http://api.example/"+imgList.get(i).getSavePath()).placeholder(R.mipmap.zhanwei)
                .error(R.mipmap.zhanwei).into(holders.im_imageView);
        return view;
    }

    class G_ViewHolders {
        ImageView im_imageView;
    }

}
