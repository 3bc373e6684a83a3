package me.ObsaZo.PointsAPI.Mapreset;

/**
 * Each type holds its language key, e.g. AREA gives "save.area".
 */
public enum ResetType {
	
	/**
	 * You need to use SQLite for Areareset!
	 */
	AREA("save.area"), 
	BLOCKLOGGER("save.blocklogger"), 
	WORLD("save.world");
	
	private String languagekey;
	
	ResetType(String languagekey){
		this.languagekey = languagekey;
	}
	
	public String getLanguageKey(){
		return languagekey;
	}
	
}
