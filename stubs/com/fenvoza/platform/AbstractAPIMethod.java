// Stand-in for the platform's API method: declared parameters and outputs, and execute.
package com.fenvoza.platform;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAPIMethod implements IExtendItem {
	protected List<String> outputs = new ArrayList<String>();
	protected List<String> params = new ArrayList<String>();

	public void addOutput(String parent, String name, int dataType, boolean nullable, String description) {
		outputs.add(parent.isEmpty() ? name : parent + "." + name);
	}

	public void addParam(String name, String description, int dataType, boolean nullable) {
		params.add(name);
	}

	public abstract void execute(APIRequest request, APIResponse response);
}
