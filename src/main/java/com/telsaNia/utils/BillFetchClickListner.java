/*
 * Callback passing an account number, due amount, due date and customer name as strings.
 */
package com.telsaNia.utils;

public interface BillFetchClickListner {
    public void onClick(String account_no,String dueAmount,String due_date,String customer_name);
}
