/*
 * Declares the fixed code table of player workflow statuses, each a lowercase string key paired
 * with an i18n label key, and gives static tests that compare a stored status string against each
 * key.
 */
package com.fenvoza.imageplayer.code;

import com.fenvoza.platform.FixedCodeType;

/**
 * 图片播放的状态
 * */
public class ImagePlayerStatusCode extends FixedCodeType
{
	public static final String codeID = "ImagePlayerStatus";

	/** 起草 */
	public static final String DRAFTER = "drafter";

	/** 编辑 */
	public static final String EDIT = "edit";

	/** 审核中 */
	public static final String AUDITING = "auditing";

	/** 已通过 */
	public static final String PASSED = "passed";

	/** 退稿 */
	public static final String NOTPASS = "notpass";

	/** 重新编辑 */
	public static final String EDITAGAIN = "editagain";

	/** 已发布 */
	public static final String PUBLISHED = "published";

	public ImagePlayerStatusCode()
	{
		// Registers the table under codeID with an i18n label key; the two boolean flags are
		// passed to FixedCodeType unchanged.
		super(codeID,"@{Imageplayer.ImagePlayerStatus}",true,true);
		addFixedItem(DRAFTER, "@{Contentcore.FirstDraft}", null);
		addFixedItem(EDIT, "@{Contentcore.Edit}", null);
		addFixedItem(AUDITING, "@{Imageplayer.Auditing}", null);
		addFixedItem(PASSED, "@{Imageplayer.AuditPassed}", null);
		addFixedItem(NOTPASS, "@{Imageplayer.NotPass2}", null);
		addFixedItem(EDITAGAIN, "@{Contentcore.EditAgain}", null);
		addFixedItem(PUBLISHED, "@{Contentcore.Published}", null);
	}

	/**
	 * Each check calls equals on the constant, so a null code returns false instead of throwing;
	 * matching is case-sensitive, so "Drafter" does not count as the drafter status.
	 */
	public static boolean isDrafter(String code)
	{
		return DRAFTER.equals(code);
	}

	public static boolean isEdit(String code)
	{
		return EDIT.equals(code);
	}

	public static boolean isAuditing(String code)
	{
		return AUDITING.equals(code);
	}

	public static boolean isPassed(String code)
	{
		return PASSED.equals(code);
	}

	public static boolean isNotPass(String code)
	{
		return NOTPASS.equals(code);
	}

	public static boolean isEditAgain(String code)
	{
		return EDITAGAIN.equals(code);
	}

	public static boolean isPublished(String code)
	{
		return PUBLISHED.equals(code);
	}
}
