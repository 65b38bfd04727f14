/*
 * One page of notices with its paging metadata. ListBean holds each notice, and NoticeContentBean
 * holds one content part with its image path. Lombok generates accessors for all three classes.
 */
package cn.belreren.etb.bean.message;

import java.util.List;

import lombok.Data;

@Data
public class MessageListBean {

    private int endRow;
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    /**
     * For boolean fields named isX, Lombok drops the prefix in the setter, so the accessors are
     * isFirstPage() and setFirstPage(); the same holds for isLastPage, isClick and isLoadingRead.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    private int navigateFirstPage;
    private int navigateLastPage;
    private int navigatePages;
    private int nextPage;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int prePage;
    private int size;
    private int startRow;
    /**
     * total is a String, while every other count here is an int.
     */
    private String total;
    private List<ListBean> list;
    private List<Integer> navigatepageNums;

    @Data
    public static class ListBean {

        private String content;
        private String noticeId;
        private String noticeIssuePeople;
        private String noticeIssueTime;
        private String noticeTitle;
        private int isRead;
        private List<NoticeContentBean> noticeContent;
        /**
         * isClick and isLoadingRead start false on each new notice.
         */
        private boolean isClick = false;
        private int position;
        private boolean isLoadingRead = false;

        @Data
        public static class NoticeContentBean {

            private String content;
            private String imgpath;

        }
    }
}
