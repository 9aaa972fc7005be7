/*
 * Renders each BookletItem of the list into an inflated row that shows its joined text, phone, fax
 * and web fields plus a share and a location button, hiding the parts an item leaves empty. Each
 * row gets its own ViewHolder. The click listeners built in getView keep that holder or the item
 * and call back into dialPhone, openLinks or openLink, which start the matching activity through
 * the stored Activity. A phone or web field may hold several values split by commas; a chooser
 * dialog then lists them, and its listener finishes the call or opens the link.
 */
package az.agshin.booklet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class BookletAdapter extends ArrayAdapter {

	/**
	 * Read by the listener classes in this package to start their intents.
	 */
	Activity activity;
	/**
	 * Same list handed to the superclass; getView reads rows from it by position.
	 */
	private ArrayList items;

	public BookletAdapter(Activity activity, int textViewResourceId, ArrayList objects) {
		super(activity, textViewResourceId, objects);
		this.items = objects;
		this.activity = activity;
	}

	/**
	 * Opens the location string as given, with spaces removed and no scheme added, so it must
	 * already be a full URI.
	 */
	final void openLink(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url.replace(" ", "")));
		this.activity.startActivity(intent);
	}

	/**
	 * Starts a send chooser with the address as the only recipient; used both for a single web
	 * entry and for a dialog choice that contains "@".
	 */
	final void sendEmail(String mail) {
		Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:"));
		intent.setType("text/html");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mail });
		this.activity.startActivity(Intent.createChooser(intent, "Mail göndər"));
	}

	final void openLinks(String url) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.activity);
		alertBuilder.setTitle("Səhifə seçin");
		String[] urlArray = url.replace(" ", "").split(",");
		if (urlArray.length > 1) {
			alertBuilder.setItems(urlArray, new LinkChoiceListener(this,urlArray));
			alertBuilder.show();
		} else {
			if (urlArray[0].contains("@")) {
				sendEmail(urlArray[0]);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://" + urlArray[0]));
				this.activity.startActivity(intent);
			}
		}
	}

	final void dialPhone(String number) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.activity);
		alertBuilder.setTitle("Nömrə seçin");
		// Spaces and parentheses are stripped before splitting, so "(12) 493, 050 111" splits into
		// "12493" and "050111".
		String phone = number.replace(" ", "").replace("(", "").replace(")","");
		String[] numberArray = phone.split(",");
		if (numberArray.length > 1) {
			alertBuilder.setItems(numberArray, new PhoneChoiceListener(this,numberArray));
			alertBuilder.show();
		} else {
			phone = numberArray[0];
			String uri = "tel:";
			// numbers without a known prefix get the "012" prefix
			if (phone.length() > 3 && !phone.startsWith("050") && !phone.startsWith("055") && !phone.startsWith("070") && !phone.startsWith("077") && !phone.startsWith("+") && !phone.startsWith("012")) {
				// For example "(12) 493 22 11" becomes "124932211", which has more than 3
				// characters and none of the listed prefixes, so it is dialed as "012124932211";
				// ACTION_CALL starts the call directly rather than opening the dialer.
				phone = "012" + phone;
			}
			uri = uri + phone;
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(uri));
			this.activity.startActivity(intent);
		}
	}

	/**
	 * Inflates a fresh row on every call and fills a new ViewHolder from it, so the listeners
	 * below point at the widgets of this row.
	 */
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_view, viewGroup, false);
		if (view != null) {
			holder = new ViewHolder();
			holder.valuesText = (TextView) view.findViewById(R.id.tv_values);
			holder.phoneText = (TextView) view.findViewById(R.id.tv_phone);
			holder.faxText = (TextView) view.findViewById(R.id.tv_fax);
			holder.webText = (TextView) view.findViewById(R.id.tv_web);
			holder.phoneLayout = (LinearLayout) view.findViewById(R.id.lay_phone);
			holder.faxLayout = (LinearLayout) view.findViewById(R.id.lay_fax);
			holder.webLayout = (LinearLayout) view.findViewById(R.id.lay_web);
			holder.shareButton = (ImageButton) view.findViewById(R.id.btn_share);
			holder.locationButton = (ImageButton) view.findViewById(R.id.btn_loc);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		BookletItem bookletItem = (BookletItem) items.get(position);
		if (bookletItem != null) {
			String valuesText = "";
			int j = 0;
			// Joins the values with no separator, skipping entries that contain "Telef"
			// (case-sensitive) or "faks" in any case; ["Ofis ", "Telefon 1", "FAKS 2", "Bakı"]
			// gives "Ofis Bakı".
			while (j < bookletItem.getValues().length) {
				if (!bookletItem.getValues()[j].contains("Telef") && !bookletItem.getValues()[j].toLowerCase().contains("faks")) {
					valuesText += bookletItem.getValues()[j];
				}
				j++;
			}
			// Type 3 shows a black background with yellow text, type 2 light gray with bold
			// italic, and any other type blue italic.
			if (bookletItem.getType() == 3) {
				holder.valuesText.setBackgroundColor(Color.BLACK);
				holder.valuesText.setTextColor(Color.YELLOW);
			} else if (bookletItem.getType() == 2) {
				holder.valuesText.setBackgroundColor(Color.LTGRAY);
				holder.valuesText.setTextColor(Color.BLACK);
				holder.valuesText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
			} else {
				holder.valuesText.setTextColor(Color.BLUE);
				holder.valuesText.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
			}
			holder.valuesText.setText(valuesText);
			// The phone, web and share listeners read the text back from the holder on click, so
			// they act on what is shown below, not on the item.
			holder.phoneLayout.setOnClickListener(new PhoneClickListener(this, holder));
			holder.webLayout.setOnClickListener(new WebClickListener(this, holder));
			holder.shareButton.setOnClickListener(new ShareClickListener(this,holder));
			holder.locationButton.setOnClickListener(new LocationClickListener(this, bookletItem));
			// An empty phone or fax hides its whole section; a web or location value shorter than
			// 5 characters counts as absent.
			if (bookletItem.getPhone().length() == 0) {
				holder.phoneLayout.setVisibility(View.GONE);
			} else {
				holder.phoneText.setText(bookletItem.getPhone());
			}
			if (bookletItem.getFax().length() == 0) {
				holder.faxLayout.setVisibility(View.GONE);
			} else {
				holder.faxText.setText(bookletItem.getFax());
			}
			if (bookletItem.getWeb().length() < 5) {
				holder.webLayout.setVisibility(View.GONE);
			} else {
				holder.webText.setText(bookletItem.getWeb());
			}
			if (bookletItem.getLocation().length() < 5) {
				holder.locationButton.setVisibility(View.GONE);
			}
			return view;
		}
		return view;
	}


}
