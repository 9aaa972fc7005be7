/*
 * Runs after each completed edit of MainActivity's search box. In section mode (viewMode 1) it
 * narrows the section list by topic content; in topic mode it refilters the open section's topics.
 * Either way it shows the clear button only while the box holds text.
 */
package az.agshin.booklet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchWatcher implements TextWatcher 
{
	final MainActivity activity;
	
	SearchWatcher(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (activity.viewMode == 1) {												
			activity.searchHeaders(activity.searchBox.getText().toString());										
			// A single matching section is opened at once, switching to topic mode.
			if (activity.matchingSectionIds.size() == 1) activity.openSection(0);							
		}
		else activity.showTopics(activity.selectedSection, true, activity.searchBox.getText().toString());			
		
		if (activity.searchBox.getText().toString().length() > 0) activity.clearButton.setVisibility(View.VISIBLE);
		else activity.clearButton.setVisibility(View.GONE);
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count)
	{
	
	}		
	
}
