/*
 * Forwards a tap on MainActivity's section list to openSection with the row position, which
 * openSection maps through matchingSectionIds to a section.
 */
package az.agshin.booklet;

import android.view.View;
import android.widget.AdapterView;

// OnItemClickListener for sectionList
class ItemClickListener implements AdapterView.OnItemClickListener 
{
	final MainActivity activity;
	
	ItemClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView _a, View _v, int _position, long _id) 
	{
		activity.openSection(_position);			
	}	
	
}
