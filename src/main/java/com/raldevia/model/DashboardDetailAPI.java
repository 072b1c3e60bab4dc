package com.raldevia.model;

import java.util.ArrayList;

public class DashboardDetailAPI {

    public int TotalAbsent = 0;

    public int TotalPresent = 0;

    public int Total = 0;

    public int SchoolId = 0;

    public int BranchId = 0;

    public int StandardId = 0;

    public int DivisionId;

    //Main name like, School, Branch, Standard, Division name will be set here
    public String Name = "";

    /**
     * New nodes default to IsSchool true; setting IsBranch or IsStandard does not clear it.
     */
    public boolean IsSchool = true;

    public boolean IsBranch = false;
    public boolean IsStandard = false;

    public ArrayList<DashboardDetailAPI> lstDashboardDetailAPI = new ArrayList<DashboardDetailAPI>();

    //Adapter related
    public Boolean IsCallSapan = false;

}
