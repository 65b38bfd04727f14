/*
 * Same shape as the save popup's group, but each option carries an int timeParm instead of a
 * picked flag; timeParm stays 0 when nothing sets it.
 */
package cn.belreren.etb.bean.design;

import java.util.List;

import lombok.Data;

/**
 * One option group of /v1/scheme/type (index 0 the styles, index 1 the spaces) for the saved
 * project filters; the time filter group is built on the client.
 */
@Data
public class DesignSaveTypeListBean {

    private List<ParamsBean> params;

    @Data
    public static class ParamsBean {

        private String name;
        /**
         * Time filter only: 0 all, 1..4 sent as dateType.
         */
        private int timeParm;
    }
}
