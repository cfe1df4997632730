package com.qualerex.crminterface.model;

import java.util.ArrayList;
import java.util.List;

// 白板文档描述
public class WhiteBoardDescribe {
	public TabID		wID 		= null;					// 白板编号
	public WB_BOARD_TYPE	wType 		= WB_BOARD_TYPE.WB_WHITE;	// 白板类型，默认为WB_WHITE
	public WB_BOARD_DOCTYPE docType		= WB_BOARD_DOCTYPE.WD_IMG;   // 文档类型，默认为 WD_IMG
	public String 		name 		= "";       	// 白板名称
	public String		docName		= ""; 			// 文档名称
	public int 			width		= 1280;			// 白板宽，默认1280*720
	public int 			height		= 720;
	public WB_SCALE_TYPE scaleType	= WB_SCALE_TYPE.WB_SCALE_SADP;	// 画板缩放类型，默认 WB_SCALE_SADP
	public WB_ROTATE_TYPE rotation 	= WB_ROTATE_TYPE.WB_ROTATE_0;	// 方向控制

    public int			pageCount	= 1;			// 文档总页数
	public int			curPage		= 0; 			// 当前正在显示的页
	public int 			animID		= 0;			// 动画文档ID
	public int 			animFrames	= 0;			// 动画帧数
	public boolean		showThum	= false;			// 是否显示白板缩略图
	public boolean		bAll	    = false;  	    // 将该白板消息发送给所有参会人
	public List<Short>  allowTerms  = new ArrayList<Short>();
	
	public ArrayList<PageData> pageDatas = new ArrayList<PageData>();	//初始白板页缓存数据

	public WB_SHAPE_TYPE		shapeType   = WB_SHAPE_TYPE.PENCIL; //	当前白板使用的画笔或图形，默认为PENCIL 
	public int 			markType 	= 1; // 标注类型，默认为1
	/**
	 * Example: 0xFF0000FF is opaque blue.
	 */
	public int  		elementColor= 0xFF0000FF; //16进制颜色值，alpha red green blue（从高位到低位）
	public int 			elementPixel= 2; //像素（粗细）
}
