/*
 * Singly linked list of SQL pieces, each with an optional joining symbol, rendered in order into
 * one string.
 */
package com.meltero.face.front.business.sql;

public class CircleSqlFragment {

    private String symbol;
    private String fragment;
    private CircleSqlFragment nextSqlFragmet;

    public CircleSqlFragment(String symbol, String fragment) {
        this.symbol = symbol;
        this.fragment = fragment;
    }

    /**
     * Walks to the tail on every call, so appending n pieces one by one costs O(n²) steps in
     * total.
     */
    public void addSqlFragmetLast(CircleSqlFragment nextSqlFragmet){
        CircleSqlFragment circleSqlFragment = this;
        while(circleSqlFragment.nextSqlFragmet != null){
            circleSqlFragment = circleSqlFragment.nextSqlFragmet;
        }
        circleSqlFragment.nextSqlFragmet = nextSqlFragmet;
    }

    /**
     * Recurses once per piece. A null symbol adds nothing; otherwise a space and the symbol go
     * before the fragment, so ("AND", " b=2") after (null, " a=1") gives " a=1 AND b=2".
     */
    public String joinSql(){
        StringBuffer stringBuffer = new StringBuffer();
        if(symbol != null){
            stringBuffer.append(" ").append(symbol);
        }
        stringBuffer.append(fragment);
        if(nextSqlFragmet == null){
            return stringBuffer.toString();
        }else{
            stringBuffer.append(nextSqlFragmet.joinSql());
            return stringBuffer.toString();
        }
    }

}
