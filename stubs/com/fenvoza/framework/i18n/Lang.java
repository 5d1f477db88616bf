// Stand-in for the platform's language texts: the host's own keys that the plug-in uses, plus each
// plug-in's language file loaded at start.
package com.fenvoza.framework.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Lang {
	private static final Map<String, String> texts = new HashMap<String, String>();

	static {
		String[] host = { "Common.Add=添加", "Common.AddTime=添加时间", "Common.AddUser=添加人", "Common.Code=代码",
				"Common.Delete=删除", "Common.Edit=编辑", "Common.ExecuteFailed=操作失败", "Common.ExecuteSuccess=操作成功",
				"Common.Memo=备注", "Common.New=新建", "Common.PleaseSelectRowFirst=请先选择行", "Common.Status=状态",
				"ContentCore.ContentNotFound=内容不存在", "Contentcore.Catalog=栏目", "Contentcore.Description=描述",
				"Contentcore.Edit=编辑", "Contentcore.EditAgain=重新编辑", "Contentcore.Endorse=批注",
				"Contentcore.FileSize=文件大小", "Contentcore.FirstDraft=初稿", "Contentcore.ImagePlayer=图片播放器",
				"Contentcore.LastModifyTime=最后修改时间", "Contentcore.NotFindCatalog=栏目不存在", "Contentcore.OrderFlag=排序",
				"Contentcore.PublishFailureMessage1=发布失败", "Contentcore.PublishSuccess=发布成功",
				"Contentcore.Published=已发布", "Contentcore.SiteID=站点ID", "Article.BelongsSiteID=所属站点ID",
				"Media.ImageGroupTag.CatalogIDUsage=栏目ID", "Platform.API.DataTable=数据表", "Platform.API.Prop=备用字段",
				"Platform.FieldList=字段列表", "Platform.ModifyUser=修改人", "Article.Name=文章" };
		for (String line : host) {
			int i = line.indexOf('=');
			texts.put(line.substring(0, i), line.substring(i + 1));
		}
	}

	public static String get(String key) {
		String text = texts.get(key);
		return text == null ? key : text;
	}

	public static void load(InputStream in) throws IOException {
		Properties p = new Properties();
		p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		for (String key : p.stringPropertyNames()) {
			texts.put(key, p.getProperty(key));
		}
	}
}
