package app.sts.client

object StsClientProvider: Y3.a_2<StsContext>() {
    override fun c(): StsContext {
        return StsContext()
    }

    override fun r(stsContext: StsContext) {
        // Inserting at index 0 puts this entry ahead of everything already in the list.
        stsContext.a.h.add(0, I2.e())
    }


    override suspend fun s(stsContext: StsContext, inputConfig: E3.k_2, ctx: E3.k_2) {
        stsContext.resolveSts(inputConfig)
    }



    // Resolves the endpoint URL from the shared configuration unless one is already set.
    suspend fun StsContext.resolveSts(inputConfig: E3.k_2) {
        val config = a
        // The lookup runs only when g is still null, so a value set earlier is never overwritten.
        config.g = config.g ?: T1.e.l0(inputConfig, "Sts", "STS", "sts")
    }
}
