/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks by feeding events
 * through a GestureDetector. onInterceptTouchEvent runs the detector and, on a tap-up, reports the
 * row under the finger with its adapter position. Long presses are reported from inside the
 * detector's own callback. Interception always returns false, so scrolling and the rows' own
 * buttons still receive the events.
 */
package com.ralnonix.animalsounds.adapters;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    GestureDetector mGestureDetector;
    private final ClickListener mListener;

    public RecyclerItemClickListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {
        mListener = clicklistener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report true for the tap-up,
                // which is what triggers onItemClick below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Finds the row under the press point. It is null when the press lands between
                // rows, and then no callback fires.
                View child_view = recycleView.findChildViewUnder(e.getX(), e.getY());
                if (child_view!= null && clicklistener!= null){
                    // getChildAdapterPosition can return RecyclerView.NO_POSITION, which is -1,
                    // when the row is not tied to an adapter position.
                    clicklistener.onItemLongClick(child_view, recycleView.getChildAdapterPosition(child_view));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child_view = rv.findChildViewUnder(e.getX(), e.getY());
        // Because the checks short-circuit, the detector sees an event only when a row is under it
        // and a listener is set.
        if (child_view != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(child_view, rv.getChildAdapterPosition(child_view));
        }
        // Returning false means this listener never takes over the gesture, so onTouchEvent below
        // is never used.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface ClickListener{
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
    }
}
