// Stand-in for the platform's content types: one, the article, read from ZCContent.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.schema.ZCContent;

public class ContentTypeService {
	public static final String ARTICLE = "Article";

	private static final IContentType article = new IContentType() {
		public String getExtendItemID() {
			return ARTICLE;
		}

		public String getExtendItemName() {
			return "@{Article.Name}";
		}

		public String getDetailInteractiveURL() {
			return "content/detail";
		}

		public IContent loadContent(long id) {
			final ZCContent c = new ZCContent();
			c.setID(id);
			c.fill();
			return new IContent() {
				public long getID() {
					return c.getID();
				}

				public String getTitle() {
					return c.getTitle();
				}

				public ZCContent getContentDAO() {
					return c;
				}
			};
		}
	};

	public static IContentType getContentType(String type) {
		return ARTICLE.equals(type) ? article : null;
	}
}
