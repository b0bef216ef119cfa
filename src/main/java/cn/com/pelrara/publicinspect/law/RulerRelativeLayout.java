/*
 * Draws a vertical index ruler beside a list and lets the user drag along it to jump to an item.
 * The constructor inflates the layout, hides the preview bubble and sets the stretch bars to zero
 * height. Callers then supply the item texts with setDisplayList and the list with
 * setContentListView, and call buildGraduations once the ruler has been measured. While a finger
 * is down, onTouch resizes the stretch bars to the touch height, and setStretchText maps that
 * height to an item and remembers it in currentIndex. When the finger lifts, the list is scrolled
 * to that item.
 */
package cn.com.pelrara.publicinspect.law;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.fuzhou.R;

import java.util.ArrayList;

public class RulerRelativeLayout extends RelativeLayout implements
		View.OnClickListener, View.OnTouchListener
{
	// index text height
	public static final int RULER_INDEX_TEXT_HEIGHT = 12;

	// index height
	public static final int RULER_INDEX_HEIGHT = 12;

	// max display length
	public static final int DISPLAY_MAX_LEN = 40;

	// max index 10
	public static final int RULER_MAX_INDEX = 10;

	// display list
	private ArrayList<String> displayList = null;

	// root
	private RelativeLayout rootLayout = null;

	// ruler
	private RelativeLayout rulerLayout = null;

	// stretch bar
	private RelativeLayout stretchLayout = null;

	// display bar
	private RelativeLayout displayLayout = null;

	// display text
	private TextView displayText = null;

	// represent content
	private ListView contentListView = null;

	// index
	private FrameLayout indexTextContainer = null;

	// graduation
	private FrameLayout graduationContainer = null;

	// current stretch ruler
	private RelativeLayout rulerStretchLayout = null;

	// top layout
	private LinearLayout topLayout = null;

	// graduations built tag
	private Boolean graduationsBuilt = false;

	private Context context = null;

	/**
	 * Item picked by the last drag. setStretchText always keeps it inside the list, and onTouch
	 * passes it to the list when the finger lifts.
	 */
	private int currentIndex = 0;

	public RulerRelativeLayout(Context context)
	{
		super(context);
		this.context = context;

		rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.law_view_ruler, null);
		addView(rootLayout);

		rulerLayout = (RelativeLayout) rootLayout.findViewById(R.id.law_view_ruler);
		// The click listener makes the ruler clickable, so its own touch handling keeps the
		// gesture. Move and up events therefore still reach onTouch even though onTouch returns
		// false.
		rulerLayout.setOnClickListener(this);
		rulerLayout.setOnTouchListener(this);

		stretchLayout = (RelativeLayout) rootLayout.findViewById(R.id.law_view_stretch);
		displayLayout = (RelativeLayout) rootLayout.findViewById(R.id.law_view_display);
		// The preview bubble stays hidden until a touch lands on the ruler.
		displayLayout.setVisibility(View.GONE);

		rulerStretchLayout = (RelativeLayout) rootLayout.findViewById(R.id.law_view_ruler_stretch);

		displayText = (TextView) rootLayout.findViewById(R.id.law_view_display_txt);

		indexTextContainer = (FrameLayout) rootLayout.findViewById(R.id.law_view_index_text);

		graduationContainer = (FrameLayout) rootLayout.findViewById(R.id.law_view_ruler_graduation);
		topLayout = (LinearLayout) rootLayout.findViewById(R.id.law_view_top_llt);

		setStretchPos(0);
	}

	/**
	 * add ruler graduation
	 * 
	 * @param total
	 * @param index
	 * @return void
	 */
	private void addGraduation(int total, int index)
	{
		// count max index
		int maxIndex = 1;
		// At most RULER_MAX_INDEX marks divide the list, so each step spans total / maxIndex
		// items.
		if (total > RULER_MAX_INDEX)
		{
			maxIndex = RULER_MAX_INDEX;
		}
		else
		{
			maxIndex = total;
		}

		// Item position of this mark. With 25 items and 10 marks each step is 2.5, so index 0
		// gives 2.5 and index 3 gives 10. getPos turns this into a pixel height, e.g. 2.5 * 20 px
		// = 50 on a 500 px ruler.
		double basePos = (1.0 * total / maxIndex) * (index + 1);

		// graduation
		RelativeLayout ruleLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
			R.layout.law_view_ruler_graduation, null);
		// Index -1 is the closing mark and takes the ruler's full measured height instead of a
		// computed position.
		ruleLayout.setLayoutParams(index == -1 ? new RelativeLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, rulerLayout.getMeasuredHeight())
				: new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPos(basePos)));
		graduationContainer.addView(ruleLayout);

		// index
		RelativeLayout indexTextLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
			R.layout.law_view_ruler_indextext, null);

		indexTextLayout.setLayoutParams(index == -1 ? new RelativeLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, rulerLayout.getMeasuredHeight())
				: new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPos(basePos)));

		TextView indexText = (TextView) indexTextLayout.findViewById(R.id.law_view_ruler_text);

		// Labels are truncated to whole items: step 2.5 at index 0 reads 2, and the end mark reads
		// the total.
		indexText.setText(index == -1 ? (" " + total) : (" " + (int) (1.0 * total / maxIndex
			* (index + 1))));
		indexTextContainer.addView(indexTextLayout);
	}

	/**
	 * build ruler graduation
	 * 
	 * @param displayList
	 * @return void
	 */
	final void buildGraduations(ArrayList<String> displayList)
	{
		// Runs once per view; later calls do nothing, even with a new list.
		if (!graduationsBuilt)
		{
			graduationsBuilt = true;
			// The field must also be set, since getPos and getUnitHeight read the field rather
			// than this parameter.
			int total = displayList.size();

			// count max index
			int maxIndex = RULER_MAX_INDEX;
			// Up to RULER_MAX_INDEX items, each item gets a mark. The loop adds maxIndex - 1 inner
			// marks, e.g. 9 for 25 items or 3 for 4 items, and one end mark follows.
			if (total <= RULER_MAX_INDEX)
			{
				maxIndex = total;
			}

			// had 0
			for (int index = 0; index < maxIndex - 1; index++)
			{
				addGraduation(total, index);
			}

			// at the end
			addGraduation(total, -1);
		}
	}

	public void setDisplayList(ArrayList<String> displayList)
	{
		this.displayList = displayList;
	}

	public ArrayList<String> getDisplayList()
	{
		return displayList;
	}

	public void setContentListView(ListView mContentListView)
	{
		contentListView = mContentListView;

		// A missing list, a missing adapter or an empty adapter hides the ruler. Nothing here
		// shows it again.
		if (contentListView == null || contentListView.getAdapter() == null
			|| contentListView.getAdapter().getCount() == 0)
		{
			rulerLayout.setVisibility(View.GONE);
		}
	}

	public void setStretchPos(int pos)
	{
		// Both bars receive the same LayoutParams instance, so they share one height in pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, pos);
		stretchLayout.setLayoutParams(params);
		rulerStretchLayout.setLayoutParams(params);
	}

	/**
	 * get unit height
	 * 
	 * @return double
	 */
	public double getUnitHeight()
	{
		// Pixels per item, e.g. 500 px / 25 items = 20. Before layout the measured height is 0, so
		// every position maps to 0.
		return (1.0 * rulerLayout.getMeasuredHeight() / displayList.size());
	}

	/**
	 * get position for index
	 * 
	 * @return int
	 */
	public int getPos(double basePos)
	{
		int posNum = displayList.size();
		// Positions below 0, or at or past the item count, map to 0 rather than to an end.
		// Fractions such as 2.5 are allowed.
		return basePos >= 0 && basePos < posNum ? (int) (getUnitHeight() * basePos) : 0;
	}

	/**
	 * set stretch ruler pos
	 * 
	 * @param pos
	 * @return void
	 */
	public void setRulerStretchPos(int pos)
	{
		// Sets the bars 6 px less than the item's pixel position.
		setStretchPos(getPos(pos) - 6);
	}

	/**
	 * show stretch text
	 * 
	 * @param y
	 * @return void
	 */
	public void setStretchText(int y)
	{
		if (displayList != null)
		{
			int total = displayList.size();

			// Item under y, in getPos's unit: a 500 px ruler with 25 items gives 20 px per item, so
			// y = 130 gives 6; a ruler with fewer pixels than items works too. Out-of-range results
			// are clamped to the first or last item below.
			int currentPos = (int) (y / getUnitHeight());

			if (currentPos < total && currentPos >= 0)
			{
				displayText.setText(displayList.get(currentPos) + "...");
				currentIndex = currentPos;
			}
			else if (currentPos >= total)
			{
				displayText.setText(displayList.get(total - 1) + "...");
				currentIndex = total - 1;
			}
			else if (currentPos < 0)
			{
				displayText.setText(displayList.get(0) + "...");
				currentIndex = 0;
			}

		}
	}

	public void setTopStretchHeight(int stretchHeight)
	{
		if (stretchHeight < 0)
		{
			// A negative height falls back to 70 px. Each call appends another bar to topLayout
			// rather than replacing one.
			stretchHeight = 70;
		}

		LinearLayout topStretchLayout = (LinearLayout) LayoutInflater.from(context).inflate(
			R.layout.law_view_ruler_stretchbar, null);
		topStretchLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
			stretchHeight));
		topLayout.addView(topStretchLayout);
	}

	public void makeToast(String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.law_view_ruler:
			break;
		case R.id.law_view_ruler_stretch:
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		switch (view.getId())
		{
		case R.id.law_view_ruler:
			// Only ACTION_UP ends a drag. Every other action, cancel included, moves the bars and
			// updates the preview.
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				displayLayout.setVisibility(View.GONE);

				if (contentListView != null)
				{
					// Jumps the list to the item last chosen by setStretchText.
					contentListView.setSelection(currentIndex);
				}

				rootLayout.setBackgroundResource(R.color.law_slip_no_action_bg);
			}
			else
			{
				displayLayout.setVisibility(View.VISIBLE);

				int mY = (int) event.getY();
				// The touch y is relative to the ruler, so it serves directly as the bar height
				// and as the input to the item lookup.
				setStretchPos(mY);

				rootLayout.setBackgroundResource(R.color.law_slip_action_bg);

				setStretchText(mY);
			}

			break;

		default:
			break;
		}
		// Returning false leaves the event to the ruler's own handling.
		return false;
	}
}
