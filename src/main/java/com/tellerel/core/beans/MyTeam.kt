/*
 * Pairs one TeamBean in renwu with a mutable list of TeamBean entries, both created non-null by
 * default.
 */
package com.tellerel.core.beans

data class MyTeam(
    var renwu: TeamBean = TeamBean(),
    var list: ArrayList<TeamBean> = ArrayList()
)
