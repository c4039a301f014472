/*
 * Shows TypeBean names as tappable text rows in a RecyclerView and colours them by the positions
 * passed to recordPosition. A tap only reports the row position to the ChoicZone callback.
 * Deciding what to record and when to refresh stays with the caller, since recordPosition does not
 * redraw.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.response.bean.ResponseAllXNTypeBean;

import java.util.ArrayList;
import java.util.List;

public class Choic_zhuan_zone_Adapter extends RecyclerView.Adapter < Choic_zhuan_zone_Adapter
        .ViewHolder > {
    /**
     * Null until updateData is first called; getItemCount reports 0 meanwhile.
     */
    private ArrayList< ResponseAllXNTypeBean . AllXNTypeBean . TypeBean > list;
    /**
     * Recorded positions in call order, never cleared, with duplicates kept.
     */
    private List < Integer > pList = new ArrayList <>();
    private Context context;

    public Choic_zhuan_zone_Adapter ( Context context ) {
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView . ViewHolder {
        TextView tv_choic_zhuan_zone;
        public ViewHolder ( View view ) {
            super ( view );
            tv_choic_zhuan_zone = ( TextView ) view . findViewById ( R . id . tv_choic_zhuan_zone);
        }
    }

    //刷新数据
    public void updateData ( ArrayList< ResponseAllXNTypeBean . AllXNTypeBean . TypeBean >  models ) {
        list = models;
        notifyDataSetChanged ( );
     }

    public void recordPosition ( int position ) {
        pList . add ( position );
    }
    @Override
    public ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        View view = LayoutInflater . from ( parent . getContext ( ) ). inflate ( R . layout
                . item_choic_zhuan_zone, parent, false );
        ViewHolder holder = new ViewHolder ( view );
        return holder;
    }
    //对控件进行赋值
    @Override
    public void onBindViewHolder ( ViewHolder holder, final int position ) {
        holder . tv_choic_zhuan_zone . setText ( list . get ( position ). name);
        // The callback must be set with setChoiczone before any tap, as it is called without a
        // null check.
        holder . tv_choic_zhuan_zone . setOnClickListener ( new View . OnClickListener ( ) {
            @Override
            public void onClick ( View view ) {
                choiczone . choic ( position );
            }
        } );
        // Each entry overwrites the colour set by the one before, so only the last recorded
        // position counts: with pList [1, 3], row 3 gets home_jin and row 1 gets textchoice. With
        // pList empty the colour is left as it was.
        for ( int index = 0; index < pList . size ( ); index++ ) {
            if ( pList . get ( index ) == position ) {
                //设置已被选中的状态
                holder . tv_choic_zhuan_zone .setTextColor (ContextCompat.getColor(context,R.color
                        .home_jin) );
            } else {
                //在此处设置未选中的状态
                holder . tv_choic_zhuan_zone .setTextColor (ContextCompat.getColor(context,R.color
                        .textchoice) );
            }
        }
    }
    @Override
    public int getItemCount ( ) {
        return list == null ? 0 : list . size ( );
    }


    public interface ChoicZone {
        void choic ( int position );
    }

    public ChoicZone choiczone;

    public void setChoiczone ( ChoicZone choiczone ) {
        this . choiczone = choiczone;
    }


}
