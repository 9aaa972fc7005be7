/*
 * Each value is stored exactly as passed and returned unchanged by its getter, with no checks or
 * copies.
 */
package az.agshin.booklet;

/**
 * A topic of a section. Its phone, fax, cost and web columns are taken out of fields; title is
 * column 0. type and location keep their defaults: no entry sets them.
 */
public class BookletItem {
	
	private int sectionId;
	private String title;
	private String phone;
	private String fax;
	private String cost;
	private String web;
	/**
	 * This holds the caller's array itself, and getFields and getValues return that same
	 * reference, so a change made through any of them shows in all of them.
	 */
	private String[] fields;
	private int type;
	private String location = "";
	
	public BookletItem(int _sectionId, String _title, String _phone, String _fax, String _cost, String _web, String[] _fields) {
		this.sectionId = _sectionId;
		this.title = _title;
		this.phone = _phone;
		this.fax = _fax;
		this.cost = _cost;
		this.web = _web;
		this.fields = _fields;
	}
	
	public int getSectionId() {
		return sectionId;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public String getFax() {
		return fax;
	}
	
	public String getCost() {
		return cost;
	}
	
	public String getWeb() {
		return web;
	}
	
	public String[] getFields() {
		return fields;
	}
	
	// The adapter's name for fields.
	public String[] getValues() {
		return fields;
	}
	
	public int getType() {
		return type;
	}
	
	public String getLocation() {
		return location;
	}
	
}
