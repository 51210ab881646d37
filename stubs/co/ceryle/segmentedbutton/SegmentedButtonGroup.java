// Stand-in for the SegmentedButton library's co.ceryle.segmentedbutton.SegmentedButtonGroup: a
// LinearLayout whose child views are the choice buttons; one of them is selected at a time.
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnClickedButtonPosition {
        void onClickedButtonPosition(int position);
    }

    private int position = 0;
    private OnClickedButtonPosition onClickedButtonPosition;

    public SegmentedButtonGroup(Context context) {
        super(context);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Each child added (also from layout XML) selects itself and notifies the listener when tapped. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfChild(v);
                if (index < 0) {
                    return;
                }
                setPosition(index, 0);
                if (onClickedButtonPosition != null) {
                    onClickedButtonPosition.onClickedButtonPosition(index);
                }
            }
        });
        child.setSelected(indexOfChild(child) == position);
    }

    /** Selects the child at position; a position with no child is ignored. The animation time is not used. */
    public void setPosition(int position, int animationMillis) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnClickedButtonPosition(OnClickedButtonPosition onClickedButtonPosition) {
        this.onClickedButtonPosition = onClickedButtonPosition;
    }
}
