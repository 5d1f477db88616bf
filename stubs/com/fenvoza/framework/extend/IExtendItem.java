// Stand-in for the platform's extend item: anything a plug-in registers at an extend point.
package com.fenvoza.framework.extend;

public interface IExtendItem {
	public String getExtendItemID();

	public String getExtendItemName();
}
