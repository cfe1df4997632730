/*
 * Plain data record describing one whiteboard: its kind and document type, its page size (1280x720
 * by default), scale and rotation modes, page count and current page, animation counters, the
 * allowTerms list, per-page data in pageDatas, and the drawing tool's current shape, pen type,
 * colour and width. It has no logic, and every instance field is public and read or written
 * directly.
 */
package com.norravo.crminterface.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/*
 * 在该数据结构中，需要存储每页的数据，PageData
 * 中有相应包含
 */
public class WhiteBoardDescribe {
	public static final float IACTION_MAX = 65535.0f;// 为 0xFFFF
	public TabID wID = null;
	// 基本描述
	public WB_BOARD_TYPE wType = WB_BOARD_TYPE.WB_WHITE;
	public WB_BOARD_DOCTYPE docType = WB_BOARD_DOCTYPE.WD_IMG;
	public String name = "";
	public String docName = "";
	public int width = 1280;
	public int height = 720;
	public WB_SCALE_TYPE scaleType = WB_SCALE_TYPE.WB_SCALE_SADP;
	public WB_ROTATE_TYPE rotation = WB_ROTATE_TYPE.WB_ROTATE_0;
	public int pageCount = 1;
	public int curPage = 0;
	public int iAction = 0;
	public int iFrames = 0;
	public int animID = 0;
	public int animFrames = 0;
	public boolean showThum = false;
	public boolean bAll = false;
	public List<Short> allowTerms = new ArrayList<Short>();
	public ArrayList<PageData> pageDatas = new ArrayList<PageData>();
	public WB_SHAPE_TYPE shapeType = WB_SHAPE_TYPE.PENCIL;
	public int markType = 1;// 画笔类型
	public int elementColor = Color.BLUE;// 画笔颜色
	public int elementPixel = 2;//画笔粗细
}
