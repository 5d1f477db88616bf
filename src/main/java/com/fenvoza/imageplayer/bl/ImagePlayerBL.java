package com.fenvoza.imageplayer.bl;

import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.contentcore.resource.ResourceRelaBL;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.service.PublishPlatformService;
import com.fenvoza.contentcore.template.types.SiteIndexTemplate;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.imageplayer.AbstractImagePlayerType;
import com.fenvoza.imageplayer.code.ImagePlayerStatusCode;
import com.fenvoza.imageplayer.code.ImageSourceCode;
import com.fenvoza.imageplayer.property.ImagePlayerIsNeedAudit;
import com.fenvoza.imageplayer.service.ImagePlayerTypeService;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCImagePlayer;
import com.fenvoza.schema.ZCImagePlayerResources;

/**
 * 图片播放器业务逻辑：审核规则、发布文件、播放脚本和页面代码
 */
public class ImagePlayerBL {

	/**
	 * The script body shared by every type; the generator puts the player P and its images I before it
	 * and the type's branches run on P.type.
	 */
	private static final String SCRIPT = """
			(function(){
			var d=document,n=I.length,cur=0,timer,t=P.type,W=P.width,H=P.height;
			if(!n)return;
			var thumb=t.indexOf("thumbnail")==0,title=t.indexOf("title")==0,tw=Math.max(24,Math.floor(W/n)-12),th=Math.round(tw*0.6);
			function $(s){return d.getElementById(P.id+s);}
			function esc(s){return String(s||"").replace(/&/g,"&amp;").replace(/</g,"&lt;").replace(/>/g,"&gt;").replace(/"/g,"&quot;");}
			function go(k){return ' onclick="window[\\''+P.id+'\\'].show('+k+');return false" ';}
			var h='<div id="'+P.id+'" style="position:relative;overflow:hidden;width:'+W+'px;height:'+H+'px;font:12px sans-serif">';
			if(t=="titleanddigitalswf"){
			var f=[],l=[],c=[];for(var i=0;i<n;i++){f.push(I[i].src);l.push(I[i].link);c.push(I[i].title);}
			var v="bcastr_file="+encodeURIComponent(f.join("|"))+"&bcastr_link="+encodeURIComponent(l.join("|"))+"&bcastr_title="+encodeURIComponent(c.join("|"));
			h+='<object type="application/x-shockwave-flash" data="'+P.base+'bcastr4.swf" width="'+W+'" height="'+H+'"><param name="movie" value="'+P.base+'bcastr4.swf"/><param name="wmode" value="transparent"/><param name="FlashVars" value="'+esc(v)+'"/>';
			}
			h+='<a id="'+P.id+'_a" target="_blank"><img id="'+P.id+'_img" style="display:block;border:0;width:'+W+'px;height:'+H+'px"/></a>';
			if(thumb){
			h+='<div style="position:absolute;left:0;bottom:0;width:'+W+'px;text-align:center;background:rgba(0,0,0,.4)">';
			for(var i=0;i<n;i++){h+='<span id="'+P.id+'_t'+i+'"'+go(i)+'style="display:inline-block;vertical-align:top;margin:4px;padding-top:6px;cursor:pointer;width:'+(tw+4)+'px"><img src="'+esc(I[i].src)+'" style="width:'+tw+'px;height:'+th+'px;border:2px solid transparent"/>'+(t=="thumbnailandtitle"?'<span style="display:block;color:#fff;overflow:hidden;white-space:nowrap">'+esc(I[i].title)+'</span>':'')+'</span>';}
			h+='</div>';
			}
			if(title){
			h+='<div style="position:absolute;left:0;bottom:0;width:'+W+'px;height:24px;line-height:24px;background:rgba(0,0,0,.5);color:#fff"><span id="'+P.id+'_title" style="padding-left:6px"></span><span style="position:absolute;right:4px;top:0">';
			var b='display:inline-block;width:20px;margin-left:2px;text-align:center;color:#fff;cursor:pointer;';
			if(t=="titleandbutton"){h+='<a id="'+P.id+'_prev"'+go(-1)+'style="'+b+'background:url('+P.base+'bot3.gif) no-repeat left center">&lt;</a><a id="'+P.id+'_next"'+go(-2)+'style="'+b+'background:url('+P.base+'bot3.png) no-repeat right center">&gt;</a>';}
			else{for(var i=0;i<n;i++){h+='<a id="'+P.id+'_n'+i+'"'+go(i)+'style="'+b+'background:#333">'+(i+1)+'</a>';}}
			h+='</span></div>';
			}
			if(t=="titleanddigitalswf")h+='</object>';
			d.write(h+'</div>');
			function show(k){
			cur=(k+n)%n;var it=I[cur],a=$("_a"),img=$("_img");
			a.href=it.link||"#";a.title=it.title;img.src=it.src;img.alt=it.title;
			if(title)$("_title").innerHTML=esc(it.title);
			for(var i=0;i<n;i++){
			var on=i==cur,e=$("_t"+i);
			if(e){e.firstChild.style.borderColor=on&&t!="thumbnail"?"#f60":"transparent";e.firstChild.style.opacity=on?1:0.6;
			e.style.background=on&&t=="thumbnailandborder"?"url("+P.base+"now.gif) no-repeat center top":on&&t=="thumbnailandtitle"?"url("+P.base+"now2.gif) no-repeat center top":"none";}
			e=$("_n"+i);if(e)e.style.background=on?"#f60":"#333";
			}
			}
			function play(){clearInterval(timer);timer=setInterval(function(){show(cur+1);},P.interval);}
			window[P.id]={show:function(k){show(k==-1?cur-1:k==-2?cur+1:k);play();}};
			show(0);play();
			})();
			""";

	/**
	 * 播放器所在栏目（catalogID大于0）或站点是否需要审核，未设置时不需要
	 */
	public static boolean getIsNeedAudit(long catalogID, long siteID) {
		// A catalog-level player (ID above zero) is decided by the catalog's own property alone,
		// and the site setting is read only for players with catalog 0 or below. The tests show
		// that a catalog with the property unset gives false even when the site says Y.
		if (catalogID > 0) {
			return YesOrNo.isYes(CatalogUtil.getProperty(catalogID, ImagePlayerIsNeedAudit.ID, false));
		}
		return YesOrNo.isYes(SiteUtil.getPropertyValue(siteID, ImagePlayerIsNeedAudit.ID));
	}

	/**
	 * Called before any change to a player or its images. A player that needs audit and is auditing or
	 * passed cannot change: false. Otherwise its status becomes edit (a drafter stays drafter); the
	 * caller saves it.
	 */
	public static boolean resetEditStatus(ZCImagePlayer player) {
		// The lock applies only while getIsNeedAudit is true; with audit off, even an auditing or
		// passed player is reopened for editing below.
		if (getIsNeedAudit(player.getCatalogID(), player.getSiteID())
				&& (ImagePlayerStatusCode.isAuditing(player.getStatus()) || ImagePlayerStatusCode.isPassed(player.getStatus()))) {
			return false;
		}
		// A drafter stays drafter; every other status, including notpass, editagain or published,
		// becomes EDIT.
		if (!ImagePlayerStatusCode.isDrafter(player.getStatus())) {
			player.setStatus(ImagePlayerStatusCode.EDIT);
		}
		return true;
	}

	/**
	 * 各类型的预览图，JSON：类型编码 → template/类型编码/预览图名称
	 */
	public static String getPreviewimageUrl() {
		JSONObject obj = new JSONObject();
		for (AbstractImagePlayerType type : ImagePlayerTypeService.getInstance().getAll()) {
			// One entry per registered type, keyed by its code; for example, code thumbnail with
			// preview name X yields "thumbnail": "template/thumbnail/X".
			obj.put(type.getImageTypeCode(), "template/" + type.getImageTypeCode() + "/" + type.getPreviewImageName());
		}
		return obj.toString();
	}

	/**
	 * 类型自带文件所在的UI目录
	 */
	public static String getSourceFilePath(String typeCode) {
		// The trailing slash lets callers append a file name directly; for example, thumbnail
		// gives imageplayer/template/thumbnail/.
		return "imageplayer/template/" + typeCode + "/";
	}

	/**
	 * 播放器在发布目录下的相对目录
	 */
	public static String getImagePlayerRelativePath(ZCImagePlayer player) {
		// Player 12 gives imageplayer/12/. The same directory holds the published script, serves
		// as P.base for the type's asset files and is what delImagePlayer removes.
		return "imageplayer/" + player.getID() + "/";
	}

	/**
	 * 生成播放器脚本：图片地址以站点URL（预览时为预览前缀）开头，内部链接转为实际地址
	 */
	public static String generateJsContent(ZCImagePlayer player, String platformID, boolean isPreview) {
		// The site-index context for the player's site and the given platform supplies ${Prefix},
		// Site.ID and the resolution of internal links; preview mode changes the prefix.
		AbstractExecuteContext context = new SiteIndexTemplate().getContext(player.getSiteID(), platformID, isPreview);
		String prefix = context.eval("${Prefix}");
		DataTable dt;
		// Automatic players take published content; otherwise the player's own rows are read in
		// OrderFlag order, fetching the first DisplayCount rows.
		if (ImageSourceCode.isAuto(player.getImageSource())) {
			dt = getAutoImageResource(player, context);
		} else {
			dt = new Q("select * from ZCImagePlayerResources where ImagePlayerID=? order by OrderFlag", player.getID()).fetch(
					(int) player.getDisplayCount(), 0);
		}
		StringBuilder images = new StringBuilder();
		for (DataRow dr : dt) {
			String path = dr.getString("Path");
			JSONObject image = new JSONObject();
			image.put("src", path.contains(":/") ? path : prefix + path);
			// Internal links, such as those getAutoImageResource produces, become real page URLs
			// here; in the tests, external URLs come back unchanged.
			image.put("link", InternalURLUtil.getActualURL(dr.getString("LinkURL"), context));
			image.put("title", dr.getString("LinkText"));
			// Objects are joined by hand because they are spliced as text into the I=[...] array
			// literal at the end.
			images.append(images.length() == 0 ? "" : ",").append(image);
		}
		JSONObject p = new JSONObject();
		// The script uses this value as its element ID prefix and as the window property its
		// onclick handlers call, so two players on one page need distinct IDs.
		p.put("id", "imageplayer_" + player.getID());
		p.put("type", player.getImagePlayerType());
		p.put("width", player.getWidth());
		p.put("height", player.getHeight());
		// Milliseconds between automatic slide changes, handed to setInterval by play().
		p.put("interval", 4000);
		// Base URL for the type's asset files, such as bcastr4.swf, bot3.gif and now.gif: the
		// player's published directory under the prefix.
		p.put("base", prefix + getImagePlayerRelativePath(player));
		// The result starts with the two globals SCRIPT reads, for example var
		// P={"id":"imageplayer_12",...},I=[{"src":...,"link":...,"title":...}];, followed by the
		// shared body, whose first line reads I.length.
		return "var P=" + p + ",I=[" + images + "];\n" + SCRIPT;
	}

	/**
	 * 生成播放器脚本文件，并记录其路径
	 */
	public static void createJSFile(ZCImagePlayer player, String platformID) {
		// The path stays relative so it can be stored on the player and reused by getHtml against
		// any prefix; only the file write adds the platform root.
		String path = getScriptPath(player);
		FileUtil.writeText(PublishPlatformUtil.getPublishPlatformRoot(player.getSiteID(), platformID) + path,
				generateJsContent(player, platformID, false));
		// Only the in-memory player changes; the caller must save it for the path to persist.
		player.setPath(path);
	}

	/**
	 * 页面中引用播放器脚本的代码
	 */
	public static String getHtml(AbstractExecuteContext context, ZCImagePlayer player) {
		// The src comes from the same getScriptPath, so it names the file createJSFile writes for
		// the player's current type.
		return "<script type=\"text/javascript\" src=\"" + context.eval("${Prefix}") + getScriptPath(player) + "\"></script>";
	}

	/**
	 * 播放器脚本在发布目录下的相对路径
	 */
	private static String getScriptPath(ZCImagePlayer player) {
		// The file name comes from the type registered under the player's type code.
		return getImagePlayerRelativePath(player) + ImagePlayerTypeService.getInstance().get(player.getImagePlayerType()).getJsName();
	}

	/**
	 * 自动获取图片：条件中栏目及其子栏目下已发布且有Logo图片的内容，按发布时间倒序，最多DisplayCount条
	 */
	public static DataTable getAutoImageResource(ZCImagePlayer player, AbstractExecuteContext context) {
		// Conditions is JSON such as {"contentType":"Article","fromCatalogID":"5"}.
		JSONObject conditions = (JSONObject) JSON.parse(player.getConditions());
		// An empty table comes back when the JSON is missing, names an unknown content type, or
		// has a non-numeric fromCatalogID.
		if (conditions == null || ContentTypeService.getContentType(conditions.getString("contentType")) == null
				|| !NumberUtil.isLong(conditions.getString("fromCatalogID"))) {
			return new DataTable();
		}
		// A catalog ID that no longer exists also yields an empty table; the tests show this with
		// catalog 99.
		ZCCatalog catalog = CatalogUtil.getDAO(Long.parseLong(conditions.getString("fromCatalogID")));
		if (catalog == null) {
			return new DataTable();
		}
		// The like on InnerCode plus % takes the catalog and every descendant, so 0001 matches
		// 00010002; the site comes from the context, not the player. LogoFile<>'' drops empty
		// logos and, by SQL null rules, null ones too. The newest PublishDate comes first, with ID
		// breaking ties, and at most DisplayCount rows are kept.
		DataTable dt = new Q("select ID,CatalogID,LogoFile as Path,Title as LinkText from ZCContent where SiteID=? and CatalogInnerCode like ?"
				+ " and Status=? and LogoFile<>'' order by PublishDate desc,ID desc", context.evalLong("Site.ID"), catalog.getInnerCode() + "%",
				ZCContent.PUBLISHED).fetch((int) player.getDisplayCount(), 0);
		// The query has no link column, so one is added and filled per row with the internal URL
		// of its content, for example internal:Article/6/2 for content 2 in catalog 6;
		// generateJsContent resolves it later.
		dt.insertColumn("LinkURL");
		for (DataRow dr : dt) {
			dr.set("LinkURL", InternalURLUtil.getInteralURL(dr.getLong("CatalogID"), dr.getLong("ID")));
		}
		return dt;
	}

	/**
	 * 删除图片时解除其与资源库的关联，资源本身保留
	 */
	public static void delImage(DAOSet<ZCImagePlayerResources> set, Transaction trans) {
		// Only the resource relations are removed, inside the caller's transaction; deleting the
		// image rows is left to the caller.
		for (ZCImagePlayerResources image : set) {
			ResourceRelaBL.delAllRelationship(image.getID(), "ImagePlayer", trans);
		}
	}

	/**
	 * 删除播放器在各发布平台上的目录
	 */
	public static void delImagePlayer(DAOSet<ZCImagePlayer> set) {
		// Files are removed on every publish platform the site uses, outside any transaction,
		// taking the script and assets in imageplayer/<ID>/ with them.
		for (ZCImagePlayer player : set) {
			for (IPublishPlatform platform : PublishPlatformService.getUsedPublishPlatform(player.getSiteID())) {
				FileUtil.delete(PublishPlatformUtil.getPublishPlatformRoot(player.getSiteID(), platform.getExtendItemID())
						+ getImagePlayerRelativePath(player));
			}
		}
	}
}
