/*
 * Bundles a record's materials, summary, feedback, disposition and photo lists for one OrderId;
 * its photo lists use ServicePhotoBean, not ServicePhoto1Bean.
 */
package com.symetia.wzfws.beans;

import java.io.Serializable;
import java.util.List;

public class ServiceRecordDataBeans implements Serializable {



    public List<ButDataBean> Materials;

    public String Summary;//服务小结

    public String Feedback;

    public int OrderId;

    public String Disposition;


    public List<ServicePhotoBean> Receipts;


    public List<ServicePhotoBean> Credentialses;
}
