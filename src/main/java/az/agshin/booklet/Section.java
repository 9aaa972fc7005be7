/*
 * Holds one section's index, its '#'-split column keywords and its HTML title; loadContent
 * rewrites the title through setTitle to add the number and topic count.
 */
package az.agshin.booklet;

public class Section {
	
	private int sectionId;
	private String[] keywords;	
	private String title;	
	
	public Section(int _sectionId, String[] _keywords, String _title) {				
		this.sectionId = _sectionId;
		this.keywords = _keywords;		
		this.title = _title;
		
	}	
	
	public void setTitle(String _title) {
		this.title = _title;
	}
	
	public String[] getKeywords() {
		return keywords;
	}
	
	public String getTitle() {
		return title;
	}
	
}
