/*
 * Describes a subscribed whiteboard: its page key, title, size, page count, current page and the
 * two page positions that bound the file's range. equals compares every field and hands the page
 * comparison to SubPage.equals.
 */
package com.qualerex.crminterface.model;

public class SubPageInfo {
    /*
        page 订阅白板信息
        title白板标题（对应为文件名）
        width宽度
        height高度
        pageCount白板总页数
        curPage当前页码
        pagePos1 文件作用区间第一个点的页码
        pagePos2 文件作用区间第二个点的页码
    */
    public SubPage page;
    public String title;
    public int width;
    public int height;
    public int pageCount;
    public int curPage;
    /**
     * pagePos1 and pagePos2 are the page numbers of the two points that bound the range the file
     * applies to.
     */
    public int pagePos1;
    public int pagePos2;

    @Override
    public boolean equals(Object o) {
        if (o instanceof SubPageInfo) {
            SubPageInfo info = (SubPageInfo) o;
            // title and page must be non-null on this side, or the comparison throws
            // NullPointerException; the numeric fields compare by value.
            if (this.width == info.width
                    && this.height == info.height
                    && this.pageCount == info.pageCount
                    && this.title.equals(info.title)
                    && this.page.equals(info.page)
                    && this.curPage == info.curPage
                    && this.pagePos1 == info.pagePos1
                    && this.pagePos2 == info.pagePos2
            ) {
                return true;
            } else {
                return false;
            }
        } else {
            // Object.equals is identity, and o is not a SubPageInfo here, so this branch always
            // returns false.
            return super.equals(o);
        }
    }

    /**
     * Private accessor pairs mirror the public fields one to one, and the fields stay directly
     * writable.
     */
    private SubPage SubPageInfo_getPage() {
        return page;
    }

    private void SubPageInfo_setPage(SubPage page) {
        this.page = page;
    }

    private String SubPageInfo_getTitle() {
        return title;
    }

    private void SubPageInfo_setTitle(String title) {
        this.title = title;
    }

    private int SubPageInfo_getWidth() {
        return width;
    }

    private void SubPageInfo_setWidth(int width) {
        this.width = width;
    }

    private int SubPageInfo_getHeight() {
        return height;
    }

    private void SubPageInfo_setHeight(int height) {
        this.height = height;
    }

    private int SubPageInfo_getPageCount() {
        return pageCount;
    }

    private void SubPageInfo_setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    private int SubPageInfo_getCurPage() {
        return curPage;
    }

    private void SubPageInfo_setCurPage(int curPage) {
        this.curPage = curPage;
    }

    private int SubPageInfo_getPagePos1() {
        return pagePos1;
    }

    private void SubPageInfo_setPagePos1(int pagePos1) {
        this.pagePos1 = pagePos1;
    }

    private int SubPageInfo_getPagePos2() {
        return pagePos2;
    }

    private void SubPageInfo_setPagePos2(int pagePos2) {
        this.pagePos2 = pagePos2;
    }
}
