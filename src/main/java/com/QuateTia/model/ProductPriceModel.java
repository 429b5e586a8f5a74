/*
 * Holds a product's identifiers, details, price, tax shares, totals and expiry, all as public
 * Strings that one constructor fills. Because every value is a String, callers must parse any
 * amounts themselves before doing arithmetic.
 */
package com.QuateTia.model;

public class ProductPriceModel {
    public String appId,productId,productType,details,price,ExpiryDate,CGST,graceDays,IGST,notes,pOrder,SGST,TotCGST,TotIGST,TotSGST,TotalIGST,TotalSCGST;


    /**
     * The arguments are positional and follow a different order from the field list: graceDays,
     * pOrder and notes come right after price, and expiryDate comes last. Callers must match this
     * order, or values land silently in the wrong fields.
     */
    public ProductPriceModel(String appId, String productId, String productType, String details, String price, String graceDays, String pOrder, String notes, String IGST, String CGST, String SGST, String totIGST, String totCGST, String totSGST, String totalIGST, String totalSCGST, String expiryDate) {
        this.appId = appId;
        this.productId = productId;
        this.productType = productType;
        this.details = details;
        this.price = price;
        this.graceDays = graceDays;
        this.pOrder = pOrder;
        this.notes = notes;
        this.IGST = IGST;
        this.CGST = CGST;
        this.SGST = SGST;
        TotIGST = totIGST;
        TotCGST = totCGST;
        TotSGST = totSGST;
        TotalIGST = totalIGST;
        TotalSCGST = totalSCGST;
        ExpiryDate=expiryDate;
    }
}
