/*
 * Identifies a tip by page name and id; toString joins the two into the cache and matching key.
 */
package com.altarix.mobile.recordincomej.modules.newerguide;

public class IDGuideTip {
    public String pageName = "";
    public String id = "";

	public IDGuideTip(){
	}
	
	public IDGuideTip(String pageName, String id){
		this.pageName = pageName;
		this.id = id;
	}

    @Override
    public String toString(){
        return pageName + id;
    }
}
