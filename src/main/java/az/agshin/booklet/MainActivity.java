/*
 * Shows the parsed booklet in two modes: a list of sections (viewMode 1) and the topics of one
 * section (viewMode 2). onCreate shows a progress dialog and starts LoadTask, whose worker thread
 * runs loadContent to turn 983 string resources into Section and BookletItem lists, ticking
 * ProgressHandler once per resource; UiUpdateTask then fills the section list and closes the
 * dialog. Edits to the search box reach SearchWatcher, which calls searchHeaders in section mode
 * or showTopics in topic mode, and a tap on a section calls openSection. matchingSectionIds links
 * these paths by mapping each shown section row to its index in sections.
 */
package az.agshin.booklet;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

@SuppressLint({ "DefaultLocale", "NewApi" })
public class MainActivity extends Activity {

	// Sections in resource order; a Section's position here equals the sectionIndex given to it
	// and to its topics.
	private ArrayList sections;
	// Every BookletItem from loadContent across all sections; the filters read it and never change
	// it.
	private ArrayList topics;
	// Maps row i of the section list to an index in sections; loadContent fills it with every
	// section, searchHeaders with matching ones only.
	ArrayList matchingSectionIds;
	
	private ArrayList filteredTopics = new ArrayList();
	// Backs the topic adapter; showTopics appends its filtered copies here.
	private ArrayList displayTopics = new ArrayList();
	
	private BookletAdapter adapter;
	EditText searchBox;
	private ListView topicList;
	private ListView sectionList;
	// 1 while the section list is shown, 2 while a section's topics are shown; SearchWatcher and
	// onBackPressed branch on it.
	int viewMode;	
	// Index into sections of the open section, -1 until openSection runs.
	int selectedSection;
			
	// These four tables are index-aligned, 49 characters each, and are read only by translateText.
	private String plainAlphabet;
	private String upperAlphabet;
	private String sourceSymbols;
	private String targetSymbols;
	
	ProgressDialog progressDialog;		
	// Built while the activity is constructed on the UI thread, so messages sent by the loader
	// thread are handled there.
	Handler handler = new ProgressHandler(this);
	
	private LinearLayout adContainer;
    AdView adView;    
    
    ImageButton clearButton;
    
    // Returns the topics of sectionId that match strKeyword, in topics order. The test is a
    // case-insensitive substring match on the field columns first, then on title, phone, fax and
    // web; e.g. keyword "Ab" matches a field holding "xabc" because both sides are lowercased. An
    // empty keyword returns every topic of the section.
    private ArrayList filterTopics(int sectionId, String strKeyword) {   	
		ArrayList list = new ArrayList();		
		
		for (int i = 0; i < topics.size(); i++) {									
			if (((BookletItem) topics.get(i)).getSectionId() == sectionId) {								
				// if keyword empty, just add current item to list.
				if (strKeyword.length() == 0) list.add(topics.get(i));				
				else {
					boolean add = false;
					// check if item have matching keyword					
					
					for (int j = 0; j < ((BookletItem) topics.get(i)).getFields().length; j++) {
						// One matching column is enough, so the scan stops there.
						if (((BookletItem) topics.get(i)).getFields()[j].toLowerCase().contains(strKeyword.toLowerCase())) { add = true; break; } 
					}
						
					// if not any match ref
					if (!add) {
						if (((BookletItem) topics.get(i)).getTitle().toLowerCase().contains(strKeyword.toLowerCase())) add = true;
						if (((BookletItem) topics.get(i)).getPhone().toLowerCase().contains(strKeyword.toLowerCase())) add = true;
						if (((BookletItem) topics.get(i)).getFax().toLowerCase().contains(strKeyword.toLowerCase())) add = true;
						if (((BookletItem) topics.get(i)).getWeb().toLowerCase().contains(strKeyword.toLowerCase())) add = true;						
					}
					
					if (add) list.add(topics.get(i));					
				}
			}
		}
		
		return list;
	}
    
	// Runs on the LoadTask worker thread. Reads resources sn0000 to sn0982 in order: a text
	// holding "*1" starts a section, a text holding "*2" is that section's '#'-separated keyword
	// row and is not stored as a topic, and any other text is a topic split on '#'. Each section's
	// title gets its 1-based number and topic count once the next header arrives, or at the last
	// resource for the final section.
	final void loadContent() {    	
    	boolean isHeader = false;
    	    	
    	sections = new ArrayList();
    	topics = new ArrayList();
    	matchingSectionIds = new ArrayList();
    	    		    	
    	int sectionIndex = -1;
    	int topicCount = 0;
    	String sectionTitle, number;    	
    	
    	// 983 resources, numbered 0 to 982; the i == 982 check below depends on this bound.
    	for (int i = 0; i < 983; i++) {    		
    		    		
    		// Zero-pads to four digits, e.g. i = 7 gives "0007" and the resource name "sn0007".
    		number = "" + i;
    		while (number.length() < 4) {
    			number = "0" + number;
    		}    		    		    		    		
    		
    		String text = translateText(getResources().getString(getStringId("sn" + number)));
    		// One progress tick per resource read, handled by ProgressHandler on the UI thread.
    		handler.sendEmptyMessage(0);
    		    		    		    		
    		if (text.contains("*1")) {    			    			    			   		
    			sectionIndex++;
    			sectionTitle = text.replace("*1", "");
    			// Looks ahead at the next resource for this section's keyword row.
    			String nextNumber = "" + (i+1);
    			while (nextNumber.length() < 4) {
    				nextNumber = "0" + nextNumber;
    			}
    			
    			String nextText = translateText(getResources().getString(getStringId("sn" + nextNumber)));
    			// Stays null when the next resource holds no "*2" marker.
    			String[] keywords = null;
    			
    			if (nextText.contains("*2")) {
    				keywords = nextText.replace("*2", "").split("#");     				
    			}
    			    			    			    			    		
    			// The font color is chosen by substring: one color for titles containing "işğal",
    			// black for "üzn ", dark blue otherwise.
    			if (sectionTitle.contains("işğal"))	{   				    				    				
    				sectionTitle = "<font color=\"#A08807\">" + sectionTitle + "</font>";
    			} else {
    				if (sectionTitle.contains("üzn ")) {    				    				    				    					
    					sectionTitle = "<font color=\"#000000\" >" + sectionTitle + "</font>";
    				} else {
    					sectionTitle = "<font color=\"#000088\">" + sectionTitle + "</font>";
    				}
    			}
    			
    			
    			
    			Section section = new Section(sectionIndex, keywords, sectionTitle);
    			    			
    			// The value added equals the index this section is about to get in sections.
    			matchingSectionIds.add(sections.size());
				    			
				// sz counts the sections before this one, so the previous section is numbered sz.
				// Example: at the third header sz = 2, so the section at index 1 becomes "2. title
				// (n)" with n topics read since its header, and topicCount restarts.
				int sz = sections.size();
				if (sz > 0) {
					((Section) sections.get(sz-1)).setTitle("<h5><font color=\"#000088\">" + (sz) + ". </font>" +  ((Section) sections.get(sz-1)).getTitle() + "<font color=\"#000088\"> (" + topicCount + ")</font></h5>");
					topicCount = 0;
				}
    			sections.add(section);    			
    			
    		}
    		else {
    			// A "*2" text is the keyword row already read by the look-ahead, so it is skipped
    			// here.
    			if (text.contains("*2")) isHeader = true;
    			else isHeader = false;
    			    				    				    			    			
    			if (!isHeader) {    				    				    			
    				// Counted before the last-resource check so the final section's total includes
    				// this topic.
    				topicCount++;
    				int sz = sections.size();
    				// No later header closes the final section, so its title is finished at the
    				// last resource when that resource is a topic.
    				if (sz > 0 && i == 982) {    					    					
    					((Section) sections.get(sz-1)).setTitle("<h5><font color=\"#000088\">" + (sz) + ". </font>" + ((Section) sections.get(sz-1)).getTitle() + "<font color=\"#000088\"> (" + topicCount + ")</font></h5>");
    					topicCount = 0;
    				}
    				
    				String[] columns = text.split("#");
    				// Column j of a topic is paired with keyword j of its section. The topic needs
    				// at least as many '#' parts as there are keywords, or columns[j] throws.
    				String[] columnKeywords = ((Section) sections.get(sectionIndex)).getKeywords();
    				    				    				
    				String fon = "";
    				String aks = "";
    				String cst = "";
    				String web = "";
    				
    				// The title is taken before the loop appends to or blanks columns[0].
    				String ttl = columns[0];
    				for (int j = 0; j < columnKeywords.length; j++) {
    					String keyword = columnKeywords[j];    					
    					String value = columns[j];
    					
    					// Values under 2 characters count as empty for the dedicated fields; the
    					// column keeps its own text.
    					if (value.length()<2) value = "";
    					
    					columns[j] += "\n";    					    					    					
    					
    					// A column whose keyword contains "fon", "aks", "eb " or "web", or "$"
    					// moves to the phone, fax, web or cost value and is blanked in fields; "eb
    					// " and "web" both fill web, and a later column overwrites an earlier one.
    					if (keyword.contains("fon")) {fon = value; columns[j] = "";}
    					else if (keyword.contains("aks")) {aks = value; columns[j] = "";}
    					else if (keyword.contains("eb ")) {web = value; columns[j] = "";}
    					else if (keyword.contains("web")) {web = value; columns[j] = "";}
    					else if (keyword.contains("$")) {cst = value; columns[j] = "";}    	
    				    				    					
    				}		    				    			
    				
    				// fields keeps every column, with the moved ones blanked.
    				BookletItem bi = new BookletItem(sectionIndex, ttl, fon, aks, cst, web, columns);			
    				topics.add(bi);
    				
    			}    			    		
    		}	

    	}
    	
    }
    
    // position is a row of the section list, turned into a section index through
    // matchingSectionIds. Shows that section's topics filtered by the current search text, swaps
    // the lists, enters topic mode and puts the section's HTML title in the bar.
    void openSection(int position) {
		
		selectedSection = (Integer) matchingSectionIds.get(position);
		showTopics(selectedSection, true, searchBox.getText().toString());
									
		sectionList.setVisibility(View.GONE);	
		topicList.setVisibility(View.VISIBLE);
		viewMode = 2;				
		setTitle(Html.fromHtml(((Section) sections.get(selectedSection)).getTitle()));
	}
	
	// Rebuilds the topic list for _sectionId from filterTopics(_keyword); _refresh is not read.
	// Each match is copied into a new BookletItem tagged with _sectionId before it goes into
	// displayTopics.
	final void showTopics(int _sectionId, Boolean _refresh, String _keyword) {
		try {				
			// On the first call adapter is still null; the resulting exception, like any other
			// from clearing, is swallowed.
			adapter.clear();				
		}
		catch (Exception e) {}
					
		// Keeps the list scrolled to its end as rows are added.
		topicList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		adapter = new BookletAdapter(this, R.id.lv_data_list, displayTopics);

		filteredTopics = filterTopics(_sectionId, _keyword);			
		
		for (int i=0; i<filteredTopics.size(); i++) {								
			BookletItem bi = new BookletItem(_sectionId, ((BookletItem) filteredTopics.get(i)).getTitle(), 
					((BookletItem) filteredTopics.get(i)).getPhone(), 
					((BookletItem) filteredTopics.get(i)).getFax(), 
					((BookletItem) filteredTopics.get(i)).getCost(), 
					((BookletItem) filteredTopics.get(i)).getWeb(), 
					((BookletItem) filteredTopics.get(i)).getFields());
			
			displayTopics.add(bi);
			
			topicList.setAdapter(adapter);
		}		
    } 
	
	// Resolves a string resource by name at run time; getIdentifier returns 0 when no resource has
	// that name, and getString then throws.
	private int getStringId (String id) {
		return getResources().getIdentifier(id, "string", getPackageName());
	}
    
    // Maps the symbol alphabets stored in the resources back to readable letters.
    private String translateText(String s) {
    	Log.i("", ">>" + s);
		// The ampersand placeholder is restored before the symbol passes run.
		s = s.replace("fuckoff", "&");
		Log.i("", "<<" + s);
		
    	// First pass maps each sourceSymbols char to the upperAlphabet char at the same index,
    	// second pass maps targetSymbols to plainAlphabet; all four tables hold 49 chars, so
    	// bounding both loops by plainAlphabet covers every entry.
    	for (int i = 0; i < plainAlphabet.length(); i++) {    		
    		s = s.replace(sourceSymbols.charAt(i), upperAlphabet.charAt(i));    		
    	}    	
    	
		for (int i = 0; i < plainAlphabet.length(); i++) {    		
    		s = s.replace(targetSymbols.charAt(i), plainAlphabet.charAt(i));    		
    	}
		
		s = s.replace("(-percent-)", "%");
		
		return s;
	}

    // Rebuilds matchingSectionIds with the distinct sections that have a matching topic, in order
    // of first match, then shows only those sections. Fields, title and web are compared
    // case-insensitively; phone and fax compare their stored text against the lowercased keyword.
    public void searchHeaders(String _keyword) {    	    	
    	
    	if (_keyword != "") {
    		
    		Log.i("", "searchInHeaders >>>");    		
    		
    		matchingSectionIds = new ArrayList();        	   	        	  	
        	
            	for (int j = 0; j < topics.size(); j++) {
            		boolean add = false;
            		// check if item have matching keyword            			            			
            			for (int k = 0; k < ((BookletItem) topics.get(j)).getFields().length; k++) {            				
            				if (((BookletItem) topics.get(j)).getFields()[k].toLowerCase().contains(_keyword.toLowerCase())) { add = true; break; }
            				}            				            			
            		
            		// if not any match ref
            		if (!add) {
            			if (((BookletItem) topics.get(j)).getTitle().toLowerCase().contains(_keyword.toLowerCase())) add = true;
            			if (((BookletItem) topics.get(j)).getPhone().contains(_keyword.toLowerCase())) add = true;
            			if (((BookletItem) topics.get(j)).getFax().contains(_keyword.toLowerCase())) add = true;
            			if (((BookletItem) topics.get(j)).getWeb().toLowerCase().contains(_keyword.toLowerCase())) add = true;						            			
            		}
            		
            		if (add) {                			
            			boolean exist = false;
                			
            			// Linear scan keeps each section once; e.g. three matching topics in
            			// section 4 add 4 a single time.
            			for (int k = 0; k < matchingSectionIds.size(); k++) {                				
            				if ((Integer) matchingSectionIds.get(k)==((BookletItem) topics.get(j)).getSectionId()) exist = true;
            			}
            			
            			if (!exist) {
                				matchingSectionIds.add(((BookletItem) topics.get(j)).getSectionId());
                			Log.i("", "Parent id added : " + ((BookletItem) topics.get(j)).getSectionId());
            			}
            			
           		}
            	}
        	
            	showSectionList(matchingSectionIds);            
        	
        	Log.i("", ">>> searchInHeaders");
    	}
    	
    }
    
    // null shows every section in order; otherwise only the listed section indexes, in list order,
    // so row i matches entry i of displaySectionIds, which openSection relies on. Titles are HTML
    // parsed by Html.fromHtml.
    public void showSectionList(ArrayList displaySectionIds) {
    	Spanned[] temp = {};
    	ArrayAdapter<Spanned> adapterSectionList = new ArrayAdapter<Spanned>(this, R.layout.list_item_view, temp);
    	    	
    	if (displaySectionIds == null) {    		
        	Spanned[] temp2 = new Spanned[sections.size()];                    
        	for (int i = 0; i < sections.size(); i++) temp2[i] = Html.fromHtml(((Section) sections.get(i)).getTitle());
			adapterSectionList = new ArrayAdapter<Spanned>(this, R.layout.list_item_view, temp2);
			sectionList.setAdapter(adapterSectionList);
    	}
    	else {
    		Spanned[] temp2 = new Spanned[displaySectionIds.size()];                    
        	for (int i = 0; i < displaySectionIds.size(); i++) {
        		temp2[i] = Html.fromHtml(((Section) sections.get((Integer) displaySectionIds.get(i))).getTitle());
        	}
			adapterSectionList = new ArrayAdapter<Spanned>(this, R.layout.list_item_view, temp2);
			sectionList.setAdapter(adapterSectionList);
    	}
	}   
    
    // In topic mode returns to the section list; in section mode also finishes the activity.
    // viewMode is set to 1 before the box is cleared, so the SearchWatcher call that the clear
    // triggers takes the section branch.
    @Override
    public void onBackPressed() {
		topicList.setVisibility(View.GONE);	
		sectionList.setVisibility(View.VISIBLE);
		
		if (viewMode == 1) finish();
		
		viewMode = 1;
		setTitle(Html.fromHtml("<h3><font color=\"#000088\">AZBOOKLET</font></h3>"));
		
		searchBox.setText("");		
    }
    
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_main);
        
        adContainer = (LinearLayout) findViewById(R.id.lay_adview);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.addView(adView);
        
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        
        setTitleColor(Color.BLACK);
        setTitle(Html.fromHtml("<h3><font color=\"#000088\">AZBOOKLET</font></h3>"));
        ActionBar bar = getActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFCC99")));   
        
        // The up arrow is routed to onBackPressed by onOptionsItemSelected.
        bar.setDisplayHomeAsUpEnabled(true);
        
        sectionList = (ListView) findViewById(R.id.lv_parents);
        topicList = (ListView) findViewById(R.id.lv_data_list);
        
        viewMode = 1;        
        
        selectedSection = -1;     
        
        plainAlphabet = "wabçdefgğhiİoöukljmnpqrsşütvyz .,#-(0)12456789+'3";
        upperAlphabet = "WABÇDEFGĞHIİOÖUKLJMNPQRSŞÜTVYZ .,#-(0)12456789+'3";
        sourceSymbols = "\u2480\u2481\u2482\u2483\u2484\u2485\u2486\u2487\u2488\u2489\u248a\u248b\u248c\u248d\u248e\u248f\u2490\u2491\u2492\u2493\u2494\u2495\u2496\u2497\u2498\u2499\u249a\u249b\u249c\u249d\u249e\u249f\u246f\u2470\u2471\u2472\u2473\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c\u247d\u247e\u247f";
        targetSymbols = "\u2f46\u2f47\u2f48\u2f49\u2f4a\u2f4b\u2f4c\u2f4d\u2f4e\u2f4f\u2f50\u2f51\u2f52\u2f53\u2f54\u2f55\u2f56\u2f57\u2f58\u2f59\u50c0\u50c1\u50c2\u50c3\u50c4\u50c5\u50c6\u50c7\u50c8\u50c9\u50ca\u50cb\u50cc\u50cd\u50ce\u50cf\u50d0\u50d1\u50d2\u50d3\u50d4\u50d5\u50d6\u50d7\u50d8\u50d9\u50da\u50db\u50dc";    	     	        
        
        progressDialog = ProgressDialog.show(this, "", "Yüklənir...");     		
        progressDialog.setIndeterminate(false);
        
        Thread loadWorker = new Thread(new LoadTask(this));
        loadWorker.start();
                                        
        searchBox = (EditText) findViewById(R.id.et_search);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open when the screen starts.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);        
        
        clearButton = (ImageButton) findViewById(R.id.btn_cancel_search);
        clearButton.setOnClickListener(new ClearSearchListener(this));
        
        searchBox.addTextChangedListener(new SearchWatcher(this));        
        
        sectionList.setOnItemClickListener(new ItemClickListener(this));      
            
}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	// Every menu item, the up arrow included, acts as back.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	
		onBackPressed();
		return true;	
	}

	
}
