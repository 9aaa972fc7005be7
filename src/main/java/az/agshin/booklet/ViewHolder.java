/*
 * Holds the widgets of one row found in getView, so the click listeners can later read the phone,
 * fax, web and values text shown there.
 */
package az.agshin.booklet;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolder {
	public ImageButton locationButton;
	public ImageButton shareButton;
	public LinearLayout faxLayout;
	public TextView faxText;
	public LinearLayout phoneLayout;
	public TextView phoneText;
	public TextView valuesText;
	public LinearLayout webLayout;
	public TextView webText;
}
