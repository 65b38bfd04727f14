/*
 * Carries one page of favorites groups along with paging metadata: row range, page number and
 * size, total, and navigation page numbers. Lombok @Data generates the remaining accessors,
 * equals, hashCode and toString.
 */
package cn.belreren.etb.bean.favorites;

import java.util.List;

import lombok.Data;

@Data
public class FavoritesGroupListBean {
    private int endRow;
    private boolean hasNextPage;
    private boolean hasPreviousPage;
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
    private String total;
    private List<GroupBean> list;
    private List<Integer> navigatepageNums;

    public List<GroupBean> getList() {
        return list;
    }

    public void setList(List<GroupBean> list) {
        this.list = list;
    }

    @Data
    public class GroupBean {
        private String addDate;
        private int count;
        private String groupId;
        private String groupName;
        private List<String> imgs;
        private int status = 0;

    }
}
